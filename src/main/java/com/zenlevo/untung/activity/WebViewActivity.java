/*
 * Hosts a WebView that loads the url extra, or, for two fixed asset names, reads an encrypted
 * page, decrypts it and loads it as HTML. initView sets up the settings and both clients before
 * initData loads anything. http and https links stay in the WebView; market links and other
 * schemes leave it through BaseUtils or an ACTION_VIEW intent. With type "jump", the first
 * onResume is allowed through and any later onResume finishes the screen.
 */
package com.zenlevo.untung.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.base.log.KLog;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.utils.BaseUtils;
import com.zenlevo.untung.utils.WebUtils;

import java.io.IOException;

/**
 * 使用WebView来访问一个网页的方案
 */

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    private String mType;

    private boolean first = true;

    @Override
    protected Object setAppTitle() {
        return R.string.app_name;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("xxxxx", "first = " + first);
        Log.e("xxxxx", "mType = " + mType);
        // Example with type "jump": the first resume sets first to false and the screen stays; the
        // next resume, such as after returning from a store page, calls finish.
        if (mType.equals("jump")) {
            if (first) {
                first = false;
            } else {
                finish();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_NEVER_ALLOW blocks http resources on https pages; the call needs API
            // 21, hence the version check.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setBuiltInZoomControls(false);//是否支持缩放
        settings.setSupportMultipleWindows(true);

        //适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //设置缩放
        settings.setSupportZoom(false);

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage m) {
                return super.onConsoleMessage(m);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    if (null != progress_bar) {
                        // Below 100 the bar is shown and advanced. At 100 it is hidden, so it
                        // reappears when a later navigation starts loading.
                        if (newProgress < 100) {
                            progress_bar.setVisibility(View.VISIBLE);
                            progress_bar.setProgress(newProgress);
                        } else if (newProgress >= 100) {
                            progress_bar.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The API 21 overload forwards to the String overload so both paths run the same
                // code.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Every resource request the page makes is passed to BaseUtils.openGooglePlay
                // before default handling. This callback runs on a WebView background thread, not
                // the UI thread.
                BaseUtils.openGooglePlay(url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {

                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        if (url.contains("market://details")) {
                            BaseUtils.startOpen(url);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    }

                    // http and https URLs load in this same WebView, not in an external browser.
                    view.loadUrl(url);
                } catch (Exception e) {
                    // If starting the external activity throws, returning false lets the WebView
                    // try to load the URL itself.
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String webUrl = getIntent().getStringExtra("url");
        String type = getIntent().getStringExtra("type");
        // Stored as an empty string when absent, so later comparisons get a non-null value.
        mType = type != null ? type : "";
        KLog.e("webUrl:" + webUrl);
        if (webUrl == null || TextUtils.isEmpty(webUrl)) {
            return;
        }
        // These two names are read with WebUtils.readAesUrl and then HttpUtils.decrypt instead of
        // being loaded as URLs.
        if (webUrl.equals("BDjrzc.html") || webUrl.equals("BDpolicy.html")) {
            String jrzcStr = "";
            try {
                jrzcStr = WebUtils.readAesUrl(this, webUrl);
                jrzcStr = HttpUtils.decrypt(jrzcStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If an IOException is thrown, jrzcStr keeps its last value, which is empty when the
            // read itself failed. A null base URL loads the page with a blank origin.
            webview.loadDataWithBaseURL(null, jrzcStr, "text/html", "utf-8", null);
        } else {
            webview.loadUrl(webUrl);
        }
    }
}
