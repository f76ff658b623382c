package com.zenlevo.untung.http.fb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlevo.untung.activity.LoanDetailsActivity;
import com.zenlevo.untung.activity.MainActivity;
import com.zenlevo.untung.activity.WebViewActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.utils.BaseUtils;

import java.util.HashMap;
import java.util.Map;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notification_clicked")) {
            String push_id = intent.getStringExtra("push_id");
            String push_type = intent.getStringExtra("push_type");
            String pid = intent.getStringExtra("pid");
            String type = intent.getStringExtra("type");
            String click_action = intent.getStringExtra("click_action");

            sendPushIdClick(push_id);
            sendIntent(context, push_type,pid,type,click_action);
        }

    }

    private void sendPushIdClick(String push_id) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 2);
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

    private void sendIntent(Context context, String push_type, String pid, String type, String click_action) {
        try {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            Intent pageIntent = null;
            if (!TextUtils.isEmpty(click_action)) {

                if (TextUtils.isEmpty(push_type)||push_type.equals("1")) {
                    Map<String, String> params = BaseUtils.urlRequest(click_action);
                    String page = "";
                    String linkPid = "";
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if ("page".equals(entry.getKey())) {
                            page = entry.getValue();
                        }
                        if ("pid".equals(entry.getKey())) {
                            linkPid = entry.getValue();
                        }
                    }


                    if (!TextUtils.isEmpty(page)) {
                        // page 1 names a product by pid: its details open over the main screen
                        if ("1".equals(page) && !TextUtils.isEmpty(linkPid)) {
                            pageIntent = loanPage(context, linkPid);
                        }

                    } else {
                        pageIntent = new Intent(context, WebViewActivity.class);
                        pageIntent.putExtra("url", click_action);
                    }
                }
            }
            // push_type 2 passes only the product's pid
            if ("2".equals(push_type) && !TextUtils.isEmpty(pid)) {
                pageIntent = loanPage(context, pid);
            }
            if (pageIntent != null) {
                pageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
            context.startActivity(intent);
            if (pageIntent != null) {
                context.startActivity(pageIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Intent loanPage(Context context, String pid) {
        Intent intent = new Intent(context, LoanDetailsActivity.class);
        intent.putExtra("pid", pid);
        return intent;
    }


}
