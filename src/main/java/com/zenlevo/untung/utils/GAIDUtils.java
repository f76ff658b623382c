package com.zenlevo.untung.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * 谷歌广告ID: asks Google Play services (must run off the main thread); fails where they are absent.
 */
public class GAIDUtils {

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        return info == null ? null : new AdInfo(info.getId());
    }

    public static final class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
