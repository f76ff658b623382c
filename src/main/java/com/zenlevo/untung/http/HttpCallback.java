/*
 * Adapts OkGo's callback to a two-method success/error contract for replies wrapped in BaseBean.
 * convertResponse runs first: it reads the body's ekcode field, decrypts it with
 * HttpUtils.decryptByRequest, and fills code, message and data, converting data to T with Gson
 * unless T is String. onSuccess then sends code 0 to success and any other code to error, while
 * onError maps transport failures to error. T comes from the subclass's type argument unless a
 * Type or Class was passed to the constructor.
 */
package com.zenlevo.untung.http;

import android.text.TextUtils;

import com.zenlevo.untung.base.log.KLog;
import com.zenlevo.untung.http.bean.BaseBean;
import com.zenlevo.untung.utils.CheckHttpUtil;
import com.zenlevo.untung.utils.MySpUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回对象封装
 */
public abstract class HttpCallback<T> extends AbsCallback<BaseBean<T>> {

    /**
     * Set by a constructor, or read lazily from the generic superclass on the first conversion and
     * cached; used only while clazz is null.
     */
    private Type type;
    /**
     * When set, this takes priority over type.
     */
    private Class<T> clazz;

    /**
     * This form needs a subclass that fixes T, such as an anonymous class, because T is then read
     * by reflection.
     */
    public HttpCallback() {

    }

    public HttpCallback(Type type) {

        this.type = type;
    }

    public HttpCallback(Class<T> clazz) {

        this.clazz = clazz;

    }


    @Override
    public void onSuccess(Response<BaseBean<T>> response) {
        // Any exception here, such as a missing body object, is reported to error with code -999
        // and the message "error".
        try {
            int code = response.body().getCode();
            if (code == 0) {
                success(response.body().getData());
            } else {
                // Code 9010 also clears the stored user before the error is reported.
                if (code == 9010) {
                    MySpUtils.getInstance().cleanUser();
                }
                error(response.getException(), response.body().getMessage(), code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error(null, "error", -999);
        }
    }

    @Override
    public void onError(Response<BaseBean<T>> response) {
        super.onError(response);
        // The exception text is passed to CheckHttpUtil whenever it is non-empty.
        String exception = response.getException().toString();
        if (!TextUtils.isEmpty(exception)) {
            CheckHttpUtil checkHttpUtil = new CheckHttpUtil();
            checkHttpUtil.checkHttpHost(exception);
        }
        // IOExceptions get a fixed message decoded by HttpUtils.decrypt in place of the response
        // message.
        if (response.getException() instanceof IOException) {
            error(response.getException(), HttpUtils.decrypt("flaoEISpRN0IZt7r8ada7+EiRJ4O/wSMSutccBBhJtrzm1eiTtA1CJ7RwnzjicYy"), response.code());
        } else {
            error(response.getException(), response.message(), response.code());
        }
    }

    @Override
    public BaseBean<T> convertResponse(okhttp3.Response response) throws Throwable {

        // Starts at -100, so a missing body, a body without ekcode, or decrypted text that is not
        // JSON returns a non-zero code, which onSuccess passes to error.
        BaseBean<T> baseBean = new BaseBean<>();
        baseBean.setCode(-100);
        if (response.body() == null) {
            return baseBean;
        }

        String rsp = response.body().string();

        try {
            JSONObject json = new JSONObject(rsp);
            String ekcode = json.getString("ekcode");
            String ekdecodeResult = HttpUtils.decryptByRequest(ekcode);
            KLog.e("返回:" + ekdecodeResult);
            // Parsed only to reject text that is not a JSON object, for example the empty string a
            // failed decryption gives; the fields are then read with fastjson.
            JSONObject decodedata = new JSONObject(ekdecodeResult);


                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(ekdecodeResult);
                baseBean.setCode(jsonObject.getIntValue("code"));
                baseBean.setMessage(jsonObject.getString("message"));

                String data = jsonObject.getString("data");
                KLog.e(data);

                try {
                    if (clazz == null) {
                        if (type == null) {
                            // Reads T from the subclass; for example,
                            // HttpCallback<List<MyPreferentialBean>> gives
                            // List<MyPreferentialBean>.
                            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                        }
                        // A String T receives the raw data text with no Gson parsing.
                        if (type== String.class){
                            baseBean.setData((T) data);
                        }else{
                            baseBean.setData(new Gson().fromJson(data, type));
                        }
                    } else {
                        if (clazz== String.class){
                            baseBean.setData((T) data);
                        }else{
                            baseBean.setData(new Gson().fromJson(data, clazz));
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.e("返回数据统一处理");
                    // data that does not fit the expected type is a failure, not a success
                    baseBean.setCode(-100);
                }

        }catch(JSONException j){

        }


        return baseBean;
    }

    public abstract void error(Throwable e, String message, int code);


    public abstract void success(T t);
}
