/*
 * Builds, signs and encrypts each request body, posts it with OkGo, and holds the AES and MD5
 * helpers. initData merges app, device, location and user fields with the caller's parameters,
 * signs the sorted map, and adds the timestamp. It then serializes the map to JSON and encrypts it
 * with encryptedStrByRequest. The three do*Request methods send that text as the single ekcode
 * form field. HttpCallback decrypts replies with decryptByRequest, which uses the same key and IV
 * as encryptedStrByRequest; decrypt and HostDecrypt use keys of their own.
 */
package com.zenlevo.untung.http;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.zenlevo.untung.BuildConfig;
import com.zenlevo.untung.R;
import com.zenlevo.untung.base.log.KLog;
import com.zenlevo.untung.http.api.utils.AFWeettrUtils;
import com.zenlevo.untung.http.bean.BaseBean;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.utils.BaseUtils;
import com.zenlevo.untung.utils.MySpUtils;
import com.lzy.okgo.OkGo;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.json.simple.JSONObject;

/**
 * http请求
 */
public class HttpUtils {

    /**
     *  基础请求封装
     * @param url       链接
     * @param params    请求参数
     * @param callback  结果返回
     */
    public static <T> void doRequest( String url, Map<String, Object> params, HttpCallback<T> callback) {
        // url is a path appended to the base API address; for example, "untung-coupons/get-lists"
        // is joined to getApiUrl().
        String api = UrlAdress.Url.getInstance().getApiUrl()+url;
        KLog.e("网络请求 url:" + api);
        String encrypt = initData(params);
        // The same callback object both converts the raw reply and receives the result.
        OkGo.<BaseBean<T>>post(api).params("ekcode", encrypt).execute(callback);
    }


    /**
     *  基础请求封装
     * @param url       链接
     * @param params    请求参数
     * @param callback  结果返回
     */
    public static <T> void doApiRequest( String url, Map<String, Object> params, HttpCallback<T> callback) {
        // Same as doRequest, but the path is joined to the loan API base address.
        String api = UrlAdress.Url.getInstance().getLoanApiUrl()+url;
        String encrypt = initData(params);
        OkGo.<BaseBean<T>>post(api).params("ekcode", encrypt).execute(callback);
    }

    /**
     * 返回页面请求封装
     * @param url       链接
     * @param params    请求参数
     * @param callback  结果返回
     */
    public static <T> void doUrlRequest( String url, Map<String, Object> params, HttpCallback<T> callback) {
        // url is used as a full address with no base prefix.
        String encrypt = initData(params);
        OkGo.<BaseBean<T>>post(url).params("ekcode", encrypt).execute(callback);
    }



    public static String initData(Map<String,Object> param){
        String timeStamp = String.valueOf(System.currentTimeMillis());     //时间戳
        String app_package = BuildConfig.APPLICATION_ID;    //包名
        // GAID is read from preferences and defaults to empty.
        Map<String, Object> deviceInfo = getDeviceInfo(MySpUtils.getInstance().getValueByKey(MySpUtils.GAID, ""));
        UserInfoBean userInfoBean = MySpUtils.getInstance().getUserInfo();
        // uid is empty when no user is stored.
        String uid=userInfoBean!=null ? userInfoBean.getUid() : "";
        Map requestMap = new HashMap<>();
        requestMap.put("app_package", app_package);
        requestMap.put("userid", uid);
        requestMap.put("app_type", "android");
        requestMap.put("position", "");
        requestMap.put("latitude", MySpUtils.getInstance().getValueByKey(MySpUtils.LATITUDE, ""));
        requestMap.put("longitude", MySpUtils.getInstance().getValueByKey(MySpUtils.LONGITUDE, ""));
        requestMap.put("version", BuildConfig.VERSION_NAME);
        requestMap.put("guid", MySpUtils.getInstance().getValueByKey(MySpUtils.GUID, ""));
        requestMap.put("app_version", BuildConfig.VERSION_CODE);
        requestMap.put("channel", BuildConfig.CHANNEL);
        requestMap.put("imei", AFWeettrUtils.getDeviceIMEI(BaseUtils.getMainContext()));
        // getDeviceInfo always returns a map, so the map is what gets stored here.
        requestMap.put("device_info",deviceInfo!=null?deviceInfo:"");
        if(param!=null){
            // Caller parameters are added after the defaults, so a caller key such as userid
            // replaces the default value.
            requestMap.putAll(param);
        }
        // The sign covers every field added so far. timestamp is added after it and enters the
        // sign only as the suffix of the signed string, so swapping these two lines would change
        // the signature.
        requestMap.put("sign",getRequestSign(requestMap,timeStamp));
        requestMap.put("timestamp",timeStamp);
        encodeTokenParams(requestMap);
        String json = encodeHttpParams(requestMap);
        KLog.e("网络请求 json:" + json);
        // Returns null when encryption throws.
        return encryptedStrByRequest(json);
    }





    /**
     * 获取设备信息
     */
    private static Map<String,Object> getDeviceInfo(String googleId){
        // If collecting a value throws, the map keeps the entries added before it.
        Map<String,Object> map =new HashMap<>();
        try{
            //取得手机android id
            map.put("and_id",getAndroidID(BaseUtils.getMainContext()));
            //获取GAID 需要在子线程中运行
            map.put("gaid", googleId);
            //手机型号
            map.put("model",android.os.Build.MODEL);
            //手机品牌
            map.put("brand",android.os.Build.BRAND);
            //获取android版本号
            map.put("release",android.os.Build.VERSION.RELEASE);
            //上报SD卡序列号
            map.put("sn",AFWeettrUtils.getDeviceSerial());
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 签名协议
     */
    private static String getRequestSign(Map<String,Object> requestMap, String timeStamp){
        try {
            // Sorting makes the JSON text, and so the sign, independent of HashMap order.
            requestMap = sortMapByKey(requestMap);
            String jsonString = JSONObject.toJSONString(requestMap);
            Context mainContext = BaseUtils.getMainContext();
            // The signed string is the resource key, "*|*", the sorted JSON, "@!@" and the
            // timestamp. It is hashed with MD5, and the hex text of that hash is hashed again.
            String signValue = mainContext.getString(R.string.text_new_key)+ "*|*"+ jsonString+ "@!@"+ timeStamp;
            //首次MD5
            signValue = encryptSign(signValue);
            //再次MD5
            signValue = encryptSign(signValue);
            return signValue;

        }catch (Exception e){
            e.printStackTrace();
            // Any failure gives an empty sign, and the request still goes out.
            return "";
        }

    }

    /**
     * 使用 Map按key进行排序
     */
    private static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        // Returns null for null or empty input.
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<String, Object> sortMap = new TreeMap<String, Object>(
                new MapComparator());
        sortMap.putAll(map);

        return sortMap;
    }


    /**
     * Lowercase hex MD5 of the platform-default bytes of src, two characters per byte (high nibble
     * first), so byte 0x3f gives "3f"; returns null on failure.
     */
    public static String MD5encrypt(String src) {
        char[] a = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("md5");
            byte[] inputData = src.getBytes();
            md5.update(inputData);
            byte[] b = md5.digest();
            char[] buff = new char[b.length * 2];
            for (int i = 0, k = 0; i < b.length; i++) {
                // The byte is widened to int before >>>, and & 0xf keeps only the nibble; for
                // example, byte -1 gives 0xffffffff >>> 4 & 0xf = 15, which is 'f'.
                buff[k++] = a[b[i] >>> 4 & 0xf];
                buff[k++] = a[b[i] & 0xf];
            }
            return new String(buff);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Base64-decodes, then decrypts with AES-CBC and PKCS5 padding. Any failure, including bad
     * input, returns an empty string.
     */
    public static String decrypt(String source) {
        try {
            byte[] encrypted1 = Base64.decodeBase64(source.getBytes());
            String KEY_IV = "AES_IV_PLACEHOLDER_1";
            String KEY_SECRET = "AES_KEY_PLACEHOLDER_1";
            IvParameterSpec iv = new IvParameterSpec(KEY_IV.getBytes());
            SecretKeySpec spec = new SecretKeySpec(KEY_SECRET.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, spec, iv);
            return new String(cipher.doFinal(encrypted1),"UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }


    /**
     * 加密
     */
    public static String encryptedStr(String infoStr) {
        // Inverse of decrypt with the same key and IV: UTF-8 bytes are encrypted and
        // Base64-encoded. Returns null on failure.
        try {
            byte[] keyString = "AES_KEY_PLACEHOLDER_1".getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(keyString, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec("AES_IV_PLACEHOLDER_1"
                    .getBytes()));
            byte[] encrypted = cipher.doFinal(infoStr.getBytes("UTF-8"));
            Log.e("request", new String(Base64.encodeBase64(encrypted)));
            return new String(Base64.encodeBase64(encrypted));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Inverse of encryptedStrByRequest with the same key and IV. On failure it returns an empty
     * string, which HttpCallback's JSON parse then rejects.
     */
    public static String decryptByRequest(String source) {
        try {
            byte[] encrypted1 = Base64.decodeBase64(source.getBytes());
            String KEY_IV = "Untung2ReqIv0016";
            String KEY_SECRET = "Untung2Request16";
            IvParameterSpec iv = new IvParameterSpec(KEY_IV.getBytes());
            SecretKeySpec spec = new SecretKeySpec(KEY_SECRET.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, spec, iv);
            return new String(cipher.doFinal(encrypted1),"UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 加密
     */
    public static String encryptedStrByRequest(String infoStr) {
        try {
            // The Base64 output is the text sent as ekcode; it is also written to the log.
            byte[] keyString = "Untung2Request16".getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(keyString, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec("Untung2ReqIv0016"
                    .getBytes()));
            byte[] encrypted = cipher.doFinal(infoStr.getBytes("UTF-8"));
            Log.e("request", new String(Base64.encodeBase64(encrypted)));
            return new String(Base64.encodeBase64(encrypted));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same scheme as decrypt with its own key and IV; it prints the stack trace before returning
     * an empty string.
     */
    public static String HostDecrypt(String source) {
        try {
            byte[] encrypted1 = Base64.decodeBase64(source.getBytes());
            String KEY_IV = "HOST_IV_PLACEHOLDER";
            String KEY_SECRET ="HOST_KEY_PLACEHOLDER";
            IvParameterSpec iv = new IvParameterSpec(KEY_IV.getBytes());
            SecretKeySpec spec = new SecretKeySpec(KEY_SECRET.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, spec, iv);
            return new String(cipher.doFinal(encrypted1),"UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * 将java中map对象转化成JSON字符串
     * @param map 传入的map参数及与map形式的参数json串
     */
    public static String encodeHttpParams(Map<String, Object> map){
        // Nested maps such as device_info are written as nested JSON objects.
        return JSONObject.toJSONString( map );

    }


    /**
     * 按key升序遍历参数的副本，原样返回传入的参数
     */
    public static Map<String, Object> encodeTokenParams(Map<String, Object> params) {
        Map<String, Object> sortMap = new TreeMap<String, Object>(params);
        Iterator<Map.Entry<String, Object>> iter = sortMap.entrySet().iterator();
        for (; iter.hasNext();) {
            Map.Entry<String, Object> entry = iter.next();
            String strParam = null;
            Object oParam = entry.getValue();
            if (oParam != null) {
                strParam = oParam.toString();
            }
            String paramName = entry.getKey();
        }
        return params;
    }


    /**
     * MD5摘要（小写十六进制）
     */
    public static String encryptSign(String resource) {

        char[] a = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        MessageDigest md5 = null;
        try {
            // A null result makes the second round in getRequestSign throw, and getRequestSign
            // turns that into an empty sign.
            md5 = MessageDigest.getInstance("md5");
            byte[] inputData = resource.getBytes();
            md5.update(inputData);
            byte[] b = md5.digest();
            char[] buff = new char[b.length * 2];
            for (int i = 0, k = 0; i < b.length; i++) {
                buff[k++] = a[b[i] >>> 4 & 0xf];
                buff[k++] = a[b[i] & 0xf];
            }
            return new String(buff);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取设备的android id
     */
    public static String getAndroidID(Context context){
        // Reads ANDROID_ID from secure settings; context must be non-null.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
