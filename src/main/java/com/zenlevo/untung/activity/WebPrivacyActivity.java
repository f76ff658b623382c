/*
 * Shows one of two bundled HTML documents, chosen by the int extra "type": 1 loads BDpolicy.html
 * and any other value loads BDjrzc.html. goActivity builds the intent, and initData reads the
 * asset through WebUtils.readAesUrl, passes it through HttpUtils.decrypt and loads the result into
 * the bound WebView.
 */
package com.zenlevo.untung.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.utils.WebUtils;

import java.io.IOException;

/**
 * 协议页: type 0 the user agreement (BDjrzc.html), 1 the privacy policy (BDpolicy.html), read from the
 * assets as WebViewActivity reads them.
 */
public class WebPrivacyActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView bdWebview;

    public static void goActivity(Context context, int type) {
        Intent intent = new Intent(context, WebPrivacyActivity.class);
        intent.putExtra("type", type);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected Object setAppTitle() {
        return R.string.app_name;
    }

    @Override
    protected void initData() {
        super.initData();
        String page = getIntent().getIntExtra("type", 0) == 1 ? "BDpolicy.html" : "BDjrzc.html";
        // Stays empty when reading fails, so a blank page loads instead.
        String html = "";
        try {
            html = HttpUtils.decrypt(WebUtils.readAesUrl(this, page));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With a null base URL the HTML is shown as data rather than fetched.
        bdWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
