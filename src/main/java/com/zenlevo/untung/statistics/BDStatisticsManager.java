package com.zenlevo.untung.statistics;

import android.content.Context;

public class BDStatisticsManager {
    private static BDStatisticsManager manager;
    private Context context;
    private String package_name;

    public static BDStatisticsManager getInstance() {
        if (manager == null) {
            synchronized (BDStatisticsManager.class) {
                if (manager == null) {
                    manager = new BDStatisticsManager();
                }
            }
        }
        return manager;
    }

    public void init(Context application, String package_name) {
        context = application;
        this.package_name = package_name;
    }

    public Context getContext() {
        return context;
    }

    public String getPackage_name() {
        return package_name;
    }
}
