package com.zenlevo.untung.utils;

import android.app.IntentService;
import android.content.Intent;

import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 安装上报: tells the server once that the app was installed (with the link it was opened from, if
 * any); counted in MySpUtils.INSTALL_TIMES only when the server took it, so a failure is sent again on
 * the next start.
 */
public class InstallService extends IntentService {

    public InstallService() {
        super("InstallService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MySpUtils sp = MySpUtils.getInstance();
        if (sp.getValueByKey(MySpUtils.INSTALL_TIMES, 0) > 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("scheme_url", sp.getValueByKey(MySpUtils.SCHEME_URL, ""));
        map.put("launcher_time", sp.getValueByKey(MySpUtils.LAUNCHER_TIME, 0));
        HttpUtils.doRequest("untung-installs/report", map, new HttpCallback<Object>() {
            @Override
            public void success(Object data) {
                sp.putData(MySpUtils.INSTALL_TIMES, sp.getValueByKey(MySpUtils.INSTALL_TIMES, 0) + 1);
            }

            @Override
            public void error(Throwable e, String message, int code) {
            }
        });
    }
}
