/*
 * Mixed helpers for the app's screens. They format prices with dots as thousands separators, check
 * the network and installed apps, throttle clicks to one per second, pull a four-digit SMS code
 * from text, and open the in-app web page or the Play Store rating page. The two web launchers
 * share a gate: with no stored user in MySpUtils, they open LoginActivity and return.
 */
package com.zenlevo.untung.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.zenlevo.untung.activity.LoginActivity;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.MyWebBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BDComUtil {

    public static String formatPriceStr(String priceOrg) {
        if (TextUtils.isEmpty(priceOrg)) {
            return priceOrg;
        }
        //三位及以下直接显示
        if (priceOrg.length() <= 3) {
            return priceOrg;
        }

        String priceResult = priceOrg;
        try {
            // A non-numeric string longer than three characters is returned as it is.
            BigDecimal bigDecimal = new BigDecimal(priceResult);
            // The pattern keeps no fraction digits. "1234567" gives "1,234,567" and then
            // "1.234.567", while "1234.56" rounds to "1,235" and becomes "1.235".
            priceResult = parseNumber(",###,###", bigDecimal);
            priceResult = priceResult.replaceAll(",", ".");
        } catch (Exception e) {
        }
        return priceResult;
    }

    public static String parseNumber(String rule, BigDecimal b) {
        DecimalFormat decimalFormat = new DecimalFormat(rule);
        return decimalFormat.format(b);
    }

    /**
     * @param context
     * @return 是否联网
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null here, which counts as not connected.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * 上次点击时间，用于防止多次点击
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // Opposite sense to ActivityUtil.isFastClick: true means the call came within 1000 ms of
        // the previous one. The timestamp moves on every call, so steady taps 600 ms apart keep
        // returning true.
        if (timeInterval < MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    public static void startLimit(Activity activity, int type) {
        if (MySpUtils.getInstance().getUserInfo() == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // Base URL saved under MySpUtils.limitUrl; an empty string when none is stored.
        String urlGet = MySpUtils.getInstance().getValueByKey(MySpUtils.limitUrl, "");
        if (type == 1) {
            urlGet = urlGet + "?" + "type=1";
        }
        final MyWebBean webBean = new MyWebBean(1, urlGet, "90001");
        Intent intent = new Intent(activity, ButuhWebActivity.class);
        // ButuhWebActivity receives the bean through the "myWebBean" extra, so this key must match
        // what it reads.
        intent.putExtra("myWebBean", webBean);
        activity.startActivity(intent);
    }

    public static void startWebUrl(Activity activity, String url, String title) {
        if (MySpUtils.getInstance().getUserInfo() == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        final MyWebBean webBean = new MyWebBean(0, url, title);
        Intent intent = new Intent(activity, ButuhWebActivity.class);
        intent.putExtra("myWebBean", webBean);
        activity.startActivity(intent);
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

    public static String parseSmsCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // Matches exactly four digits not touching other digits. "code 12345 or 6789" yields
        // "6789" because 12345 is too long, and "abc" yields "".
        String regEx = "(?<!\\d)\\d{4}(?!\\d)";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(code);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    public static void startRating(Activity activity){
        try {
            Uri uri = Uri.parse("market://details?id=com.kredit.eksklusif");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pins the intent to the Play Store app; if that app is missing, the resulting
            // exception is caught below and only logged.
            intent.setPackage("com.android.vending");//设置包名
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
