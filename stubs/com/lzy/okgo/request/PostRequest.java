package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Stand-in for OkGo's PostRequest: a form POST sent by okhttp3; the callback runs on the main thread.
 */
public class PostRequest<T> {

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(String url) {
        this.url = url;
    }

    /**
     * isReplace is ignored, and each call adds a field. OkGo by default replaces an earlier value
     * for the same key, but here a key set twice is sent twice.
     */
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        if (value != null) {
            form.add(key, value);
        }
        return this;
    }

    public void execute(AbsCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            main.post(() -> deliverError(callback, null, e));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> deliverError(callback, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    if (!rawResponse.isSuccessful()) {
                        throw new IOException("HTTP " + rawResponse.code());
                    }
                    T body = callback.convertResponse(rawResponse);
                    main.post(() -> {
                        callback.onSuccess(Response.success(body, rawResponse));
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    main.post(() -> deliverError(callback, rawResponse, e));
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private static <T> void deliverError(AbsCallback<T> callback, okhttp3.Response raw, Throwable e) {
        callback.onError(Response.error(raw, e));
        callback.onFinish();
    }
}
