/*
 * Started service that runs at most one upload at a time. onStartCommand reads every stored row,
 * builds the ekcode parameter and posts it asynchronously. The callback's onFinish clears the busy
 * flag and stops the service, whether the post succeeded or not.
 */
package com.zenlevo.untung.statistics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.landavan.acstatistics.dao.GreenDaoController;
import com.landavan.acstatistics.dao.bean.PushBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传所有埋点数据: sends every stored row to BDStatistics.url (JSON of the rows, gzip, then AES)
 * and clears the table once the server accepts the upload; a failed upload keeps the rows for the
 * next start.
 */
public class BDStatisticsService extends Service {

    /**
     * Set before the post and cleared in onFinish, so a start request arriving in between returns
     * at once instead of sending the same rows twice.
     */
    private boolean uploading;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (uploading) {
            return START_NOT_STICKY;
        }
        List<PushBean> rows = GreenDaoController.getInstance().searchAll();
        // With nothing stored, the service stops at once instead of lingering.
        if (rows.isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        uploading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("data", new Gson().toJson(rows));
        String json = BDStatisticsUtils.createRequestData(params);
        // The data is compressed first and then encrypted, so the server has to decrypt before it
        // decompresses.
        String data = BDStatisticsUtils.encryptedStr(BDStatisticsUtils.compressForGzip(json));
        OkGo.<String>post(BDStatistics.url).params("ekcode", data).execute(new AbsCallback<String>() {
            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                // A missing body becomes an empty string, so the conversion does not throw.
                return response.body() == null ? "" : response.body().string();
            }

            @Override
            public void onSuccess(Response<String> response) {
                GreenDaoController.getInstance().clearAll();
            }

            @Override
            public void onFinish() {
                uploading = false;
                stopSelf();
            }
        });
        // If the system kills the service it is not restarted; the rows remain stored for a later
        // start.
        return START_NOT_STICKY;
    }
}
