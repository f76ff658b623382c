/*
 * Runs once at process start, before any screen opens. It sets up, in order, the utilities, stored
 * preferences, statistics, logging, the HTTP client, Firebase and AppsFlyer.
 */
package com.zenlevo.untung.base;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.FirebaseApp;
import com.lzy.okgo.OkGo;
import com.zenlevo.untung.BuildConfig;
import com.zenlevo.untung.base.log.KLog;
import com.zenlevo.untung.http.MyDns;
import com.zenlevo.untung.statistics.BDStatisticsManager;
import com.zenlevo.untung.utils.BaseUtils;
import com.zenlevo.untung.utils.MySpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用入口: sets up once what every screen and service uses.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseUtils.init(this);
        MySpUtils.getInstance().init(this);
        BDStatisticsManager.getInstance().init(this, BuildConfig.APPLICATION_ID);
        // Logging is enabled only in debug builds.
        KLog.init(BuildConfig.DEBUG);
        // Every OkGo request uses this client: MyDns resolves host names, and connect, read and
        // write each time out after 30 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .dns(new MyDns())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
        FirebaseApp.initializeApp(this);
        AppsFlyerLib.getInstance().start(this);
    }
}
