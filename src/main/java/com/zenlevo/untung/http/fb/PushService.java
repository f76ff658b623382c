package com.zenlevo.untung.http.fb;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zenlevo.untung.BuildConfig;
import com.zenlevo.untung.activity.LauncherActivity;
import com.zenlevo.untung.activity.LoanDetailsActivity;
import com.zenlevo.untung.activity.LoginActivity;
import com.zenlevo.untung.activity.MyPreferentialActivity;
import com.zenlevo.untung.activity.WebViewActivity;
import com.zenlevo.untung.base.log.KLog;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.MyWebBean;
import com.zenlevo.untung.utils.MySpUtils;
import com.zenlevo.untung.utils.NotifyUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushService extends FirebaseMessagingService {

    /* Key值定义 */
    private final static String KEY_PUSH_ID = "push_id";
    private final static String KEY_CLICK_ACTION = "click_action";
    private final static String KEY_PID = "pid";
    private final static String KEY_PRODUCT_TYPE = "product_type";
    private final static String KEY_APP_ID = "appid";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            KLog.e("remoteMessage" + remoteMessage.getData().toString());
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String push_type = remoteMessage.getData().get("push_type");
            String push_info = remoteMessage.getData().get("push_info");
            try {

                if (push_type.equals("1")) {

                    //type ＝ 1 只传入ClickAction
                    JSONObject jsonObject = new JSONObject(push_info);
                    String push_id = jsonObject.getString(KEY_PUSH_ID);
                    String clickAction = jsonObject.getString(KEY_CLICK_ACTION);

                    sendPushId(push_id);

                    sendNotification(title, body, push_type, push_id, "", "",clickAction);

                }
                if (push_type.equals("2")) {
                    //type ＝ 2 只传入PID
                    JSONObject jsonObject = new JSONObject(push_info);
                    String push_id = jsonObject.getString(KEY_PUSH_ID);
                    String pid = jsonObject.getString(KEY_PID);
                    String product_type = jsonObject.getString(KEY_PRODUCT_TYPE);
                    String clickAction = jsonObject.getString(KEY_CLICK_ACTION);
                    sendPushId(push_id);

                    sendNotification(title, body, push_type, push_id, pid, product_type,clickAction);

                }
                //type ＝ 6 跳转网页
                if (push_type.equals("6")) {
                    JSONObject jsonObject = new JSONObject(push_info);
                    String click_action = jsonObject.getString(KEY_CLICK_ACTION);
                    String appid = jsonObject.getString(KEY_APP_ID);

                    sendLoanWeb(title, body, click_action,appid);

                }
                //type ＝ 7 跳转产品页面
                if (push_type.equals("7")) {
                    JSONObject jsonObject = new JSONObject(push_info);
                    String appid = jsonObject.getString(KEY_APP_ID);

                    sendLoanPage(title, body,appid);

                }
                //type ＝ 8 跳转我的优惠券
                if (push_type.equals("8")) {
                    sendMyCouponPage(title, body);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void sendPushId(String push_id) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 1);
        hashMap.put("push_id", push_id);
        HttpUtils.doRequest("untung-push-report/data", hashMap, new HttpCallback<Object>() {
            @Override
            public void success(Object result) {

            }

            @Override
            public void error(Throwable e, String msg, int code) {

            }
        });
    }
    private void sendNotification(String title, String body, String push_type, String push_id,String pid, String productType, String clickAction) {
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("push_type", push_type);
        intent.putExtra("push_id", push_id);
        intent.putExtra("pid",pid);
        intent.putExtra("type",productType);
        intent.putExtra("click_action",clickAction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(title, body, pendingIntent);
    }

    /**
     * 点击跳转外链网页,内嵌页面
     *
     * @param title
     * @param body
     * @param clickAction
     * @param appid
     */
    private void sendLoanWeb(String title, String body, String clickAction, String appid) {
        PendingIntent pendingIntent;
        if (MySpUtils.getInstance().getUserInfo() == null) {
            Intent intent = new Intent(PushService.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {


                Intent intent = new Intent(this, ButuhWebActivity.class);
                MyWebBean myWebBean = new MyWebBean(clickAction,appid);
                intent.putExtra("myWebBean", myWebBean);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        showNotification(title, body, pendingIntent);
    }

    /**
     * 点击跳转产品页面
     *
     * @param title
     * @param body
     * @param pid
     */
    private void sendLoanPage(String title, String body, String pid) {

            Intent intent = new Intent(this, LoanDetailsActivity.class);
            intent.putExtra("pid", pid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            showNotification(title, body, pendingIntent);

    }

    private void sendMyCouponPage(String title, String body) {
        //先看是否登录,没有登录跳转登录页面
        PendingIntent pendingIntent;
        if (MySpUtils.getInstance().getUserInfo() == null) {
            Intent intent = new Intent(PushService.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
                Intent intent = new Intent(this, MyPreferentialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        showNotification(title, body, pendingIntent);
    }


    private void showPush(String title, String body, String url) {
        Intent intent;

        if (TextUtils.isEmpty(url)){
            intent = new Intent(this, LauncherActivity.class);
        }else {
            intent = new Intent(this, WebViewActivity.class);

            intent.putExtra("name", "");
            intent.putExtra("url", url);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(title, body, pendingIntent);
    }

    private void showNotification(String title, String body, PendingIntent pendingIntent) {
        try {
            NotifyUtils notification = new NotifyUtils(this, 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notification.notify_normal_singline(pendingIntent, getApplicationInfo().icon, body, title
                        , body, true, true, false);
            } else {
                notification.notify_normal_singline(pendingIntent, getApplicationInfo().icon, body, title
                        , body, true, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isBackground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(BuildConfig.APPLICATION_ID)) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;

    }
}
