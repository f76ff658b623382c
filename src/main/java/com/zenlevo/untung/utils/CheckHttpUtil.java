/*
 * Collects a diagnostic snapshot after a failed request. checkHttpHost starts a new thread that
 * runs check and saves the result. This keeps the blocking DNS lookup off the caller's thread.
 * Each call starts its own thread.
 */
package com.zenlevo.untung.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.zenlevo.untung.http.UrlAdress;
import com.zenlevo.untung.http.bean.CheckHostBean;

import java.net.InetAddress;

/**
 * 请求失败时检测域名: resolves the API host off the main thread and stores what was found, with the
 * network and the failure, as the host report (MySpUtils.setHostInfo).
 */
public class CheckHttpUtil {

    public void checkHttpHost(String exception) {
        new Thread(() -> MySpUtils.getInstance().setHostInfo(check(exception))).start();
    }

    CheckHostBean check(String exception) {
        Context context = BaseUtils.getMainContext();
        // Only the host part of the configured API address is resolved, e.g. a base URL with a
        // path still yields just its host name.
        String host = Uri.parse(UrlAdress.Url.getInstance().getApiUrl()).getHost();
        String networkType = "";
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, networkType stays empty.
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network != null) {
            networkType = network.getTypeName();
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Both operator values stay empty when the device has no telephony service.
        String operator = telephony == null ? "" : telephony.getNetworkOperator();
        String operatorName = telephony == null ? "" : telephony.getNetworkOperatorName();
        String hostIp = "";
        String parseMessage = exception;
        try {
            // This is a blocking DNS lookup. On failure hostIp stays empty and the lookup error is
            // appended to the request error, e.g. "timeout / java.net.UnknownHostException: ...".
            hostIp = InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            parseMessage = exception + " / " + e;
        }
        return new CheckHostBean(host, networkType, operator, operatorName, hostIp, hostIp, parseMessage);
    }
}
