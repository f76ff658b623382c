/*
 * Android helpers built around an application Context stored once by init. They log AppsFlyer
 * events, check permissions and location providers, open settings or the Play Store, and parse URL
 * queries. The Play Store path runs openGooglePlay, then startOpen, which takes the query from the
 * URL with getQueryParam, picks a market or web URL in getGooglePlayStoreUrl, and launches it with
 * startMarketView. Methods that call getMainContext need init to have run first, since the context
 * is null until then.
 */
package com.zenlevo.untung.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * 一些必要的Android基础工具类
 */
public class BaseUtils {

    /**
     * Application context set by init and shared by every method that calls getMainContext.
     */
    private static Context context;

    public static void init(Application app) {
        context = app;
    }

    public static Context getMainContext() {
        return context;
    }

    public static void AFEvent(String event) {
        Context context = BaseUtils.getMainContext();
        // An event "Login" is sent under the name "BD-Login", and the same string is put in the
        // map under "af_success".
        String eventStr = "BD" + "-" + event;
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("af_success", eventStr);
        AppsFlyerLib.getInstance().logEvent(context, eventStr, eventMap);
    }

    /**
     * 检查单个权限
     *
     * @param permission Manifest.permission.XXXX
     * @return true：已授权，false：未授权
     */
    public static boolean checkPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查权限，只看第一个权限
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        // With no arguments the loop never runs and false is returned; otherwise the first pass
        // returns at once.
        for (String permission : permissions) {
            if (permissions.length > 0) {
                return checkPermission(context, permissions[0]);
            }
        }
        return false;
    }

    /**
     * Gps是否打开
     * 需添加权限  <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION"/>
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isGpsOpen(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * 判断定位网络是否开启
     * 需添加权限  <uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION"/>
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isNetworkOpen(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * @param activity 打开定位服务系统的设置界面
     */
    public static void openLocation(Activity activity, int requestCode) {
        // 设置定位服务
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The outcome comes back to the activity's onActivityResult with this request code.
        activity.startActivityForResult(myIntent, requestCode);
    }

    /**
     * @param pkg 要判断的 APP 包名
     * @return 返回是否存在
     */
    public static boolean isLocalApp(Context act, String pkg) {
        if (pkg == null) {
            return false;
        }
        if (TextUtils.isEmpty(pkg)) {
            return false;
        } else {
            try {
                // A package that is installed but has no launcher activity still counts as absent.
                if (act == null || TextUtils.isEmpty(pkg)
                        || act.getPackageManager().getLaunchIntentForPackage(pkg) == null) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static String getQueryParam(String url) {
        // Splits on every '?' and returns only the second piece. "a?id=x" gives "id=x", "a?b?c"
        // gives "b", and a URL without '?' gives "". A null url throws.
        String[] parts = url.split("\\?");
        if (parts.length > 1) {
            return parts[1];
        }
        return "";
    }


    public static String getGooglePlayStoreUrl(Context context, String appPkgName) {
        Context appContext = context.getApplicationContext();
        PackageManager pm = appContext.getPackageManager();
        // appPkgName is a whole query string such as "id=com.x", not a bare package name.
        Uri uri = Uri.parse("market://details?" + appPkgName);
        Intent goMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
        ResolveInfo ri = pm.resolveActivity(goMarket, 0);

        // A non-null ResolveInfo means some installed app handles market links, so the market URI
        // is used; otherwise the web URL carries the same query.
        if (ri != null) {
            // Google Play Store App installed
            return "market://details?" + appPkgName;
        }
        // Google Play Store app not installed
        return "https://play.google.com/store/apps/details?" + appPkgName;
    }


    public static void startMarketView(Context context, String url) {
        if (context == null) return;
        Intent action = new Intent();
        action.setAction(Intent.ACTION_VIEW);
        action.setData(Uri.parse(url));
        // Required because the context may be the application context, as it is when called from
        // startOpen, and starting an activity from a non-activity context needs a new task.
        action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Pins to the Play Store only when it is installed; otherwise any handler of the URL may
        // open it.
        if (BaseUtils.isLocalApp(context, "com.android.vending")) {
            action.setPackage("com.android.vending");
        }
        context.startActivity(action);
    }


    public static void openGooglePlay(String url) {
        // URLs that match neither store form are ignored.
        if (url.contains("https://play.google.com/store/apps/details")) {
            startOpen(url);
            return;
        } else if (url.contains("market://details")) {
            startOpen(url);
            return;
        }
    }

    public static void startOpen(String url) {
        String pkgName = BaseUtils.getQueryParam(url);
        String newAppUrl = BaseUtils.getGooglePlayStoreUrl(BaseUtils.getMainContext(), pkgName);
        BaseUtils.startMarketView(BaseUtils.getMainContext(), newAppUrl);
    }



    /**
     * 带启动标记启动Activity
     */
    public static void startActivityWithFlag(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 解析出url参数中的键值对
     * 如 "index.jsp?Action=del&id=123"，解析出action:del,id:123存入map中（全部转为小写）
     *
     * @param URL url地址
     * @return url请求参数部分
     */
    public static Map<String, String> urlRequest(String URL) {

        Map<String, String> mapRequest = new HashMap<>();
        String[] arrSplit = null;
        String strUrlParam = TruncateUrlPage(URL);
        // A URL without '?' gives an empty map.
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            // Only the first two pieces are kept, so "a=b=c" stores a:b.
            arrSplitEqual = strSplit.split("[=]");
            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                // Empty segments, as in "a=1&&b=2", are skipped; a lone "flag" is stored with an
                // empty value.
                if (!arrSplitEqual[0].isEmpty()) {
                    //只有参数没有值，值记为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 去掉url中的路径，留下请求参数部分
     *
     * @param strURL url地址
     * @return url请求参数部分
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        // Lower-casing the whole URL lowers the values as well as the keys, and a null URL throws
        // here.
        strURL = strURL.trim().toLowerCase();

        //step 1: 以“?” 切割
        arrSplit = strURL.split("[?]");
        // A one-character URL never yields parameters. Otherwise the text between the first and
        // second '?' is returned, or null when there is none.
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        //step 2: 返回处理过的结果
        return strAllParam;
    }

}
