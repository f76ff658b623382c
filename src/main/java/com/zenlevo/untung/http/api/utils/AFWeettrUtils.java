/*
 * Reads two device identifiers and returns "" instead of null or an exception when the platform
 * withholds them.
 */
package com.zenlevo.untung.http.api.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备标识: the IMEI and the serial number where the platform still gives them, else "".
 */
public class AFWeettrUtils {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null result, or a SecurityException thrown when permission is missing, both end as
            // "".
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceSerial() {
        try {
            // From Android O, Build.getSerial replaces Build.SERIAL and needs a permission; a
            // refusal is caught below.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            return "";
        }
    }
}
