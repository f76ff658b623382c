package com.zenlevo.untung.http.api;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.WebViewActivity;
import com.zenlevo.untung.base.log.KLog;
import com.zenlevo.untung.http.api.utils.ImageUtils;
import com.zenlevo.untung.http.bean.KsShowRatingEntity;
import com.zenlevo.untung.http.bean.MyWebBean;
import com.zenlevo.untung.statistics.BDStatisticHelper;
import com.zenlevo.untung.statistics.BDStatisticsUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 借款网页: the loan pages (extra "myWebBean", its url from MyWebBean.getUrl(), with the chosen amount
 * and term added), shown and linked as in WebViewActivity. Before the page it asks for the
 * permissions the product's page needs (extra "config", a list of permission names) unless
 * "isShowPermission" is false. A page asks for the face check with window.untung.startFaceCheck();
 * the photo comes back to it as onFaceResult(base64, type) (base64 empty when it failed).
 * window.untung.showRating() asks the main screen for the rating dialog; window.untung.showMainTab(index)
 * selects its tab index. window.untung.uploadEventStart/uploadEventEnd/uploadEvent(json) keep the page's
 * statistics records; the limit test page's time and the face check's are kept too.
 */
public class ButuhWebActivity extends WebViewActivity {

    public static final String BRIDGE = "untung";
    /** Photos larger than this (KiB) are compressed before they go to the page. */
    private static final int CLIP_SIZE = 200;

    private MyWebBean myWebBean;
    private WebView webView;
    private boolean isLimitTest;
    private long startTime;
    private String faceStartTime;

    @Override
    protected void init() {
        super.init();
        myWebBean = (MyWebBean) getIntent().getSerializableExtra("myWebBean");
        // the limit test page: opened with isLimitTest 1, which its url carries
        isLimitTest = myWebBean != null && "1".equals(Uri.parse(myWebBean.getUrl()).getQueryParameter("is_limit_test"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = BDStatisticsUtils.getCurrentTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isLimitTest) {
            BDStatisticHelper.addLimitTest(startTime, BDStatisticsUtils.getCurrentTime());
        }
    }

    @Override
    protected Object setAppTitle() {
        MyWebBean bean = (MyWebBean) getIntent().getSerializableExtra("myWebBean");
        if (bean != null && !TextUtils.isEmpty(bean.getProductName())) {
            return bean.getProductName();
        }
        return super.setAppTitle();
    }

    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.webview);
        webView.addJavascriptInterface(new Bridge(), BRIDGE);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        super.initData();
        if (myWebBean == null) {
            return;
        }
        Serializable config = getIntent().getSerializableExtra("config");
        List<String> permissions = config instanceof List ? (List<String>) config : null;
        if (getIntent().getBooleanExtra("isShowPermission", true) && permissions != null && !permissions.isEmpty()) {
            new RxPermissions(this).requestEachCombined(permissions.toArray(new String[0]))
                    .subscribe(permission -> loadPage(), error -> loadPage());
        } else {
            loadPage();
        }
    }

    private void loadPage() {
        String url = myWebBean.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(myWebBean.getAmount()) && !TextUtils.isEmpty(myWebBean.getTerm())) {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("application_amount", myWebBean.getAmount())
                    .appendQueryParameter("application_term", myWebBean.getTerm())
                    .build().toString();
        }
        KLog.e("loanUrl:" + url);
        webView.loadUrl(url);
    }

    /** What a page may ask of the app. */
    public class Bridge {
        @JavascriptInterface
        public void uploadEventStart(String json) {
            BDStatisticHelper.uploadEventStart(json);
        }

        @JavascriptInterface
        public void uploadEventEnd(String json) {
            BDStatisticHelper.uploadEventEnd(json);
        }

        @JavascriptInterface
        public void uploadEvent(String json) {
            BDStatisticHelper.uploadEvent(json);
        }

        @JavascriptInterface
        public void startFaceCheck() {
            runOnUiThread(() -> {
                Intent intent = new Intent(ButuhWebActivity.this, ButuhIdentyActivity.class);
                intent.putExtra("appid", myWebBean.getAppId());
                faceStartTime = String.valueOf(BDStatisticsUtils.getCurrentTime());
                startActivityForResult(intent, ButuhIdentyActivity.IDENTIFICATION_FINISH_CODE);
            });
        }

        @JavascriptInterface
        public void showRating() {
            EventBus.getDefault().post(new KsShowRatingEntity(true));
        }

        @JavascriptInterface
        public void showMainTab(int index) {
            EventBus.getDefault().post(new KsShowRatingEntity(index));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ButuhIdentyActivity.IDENTIFICATION_FINISH_CODE && faceStartTime != null) {
            // leave_by as on the details page: 1 went on (photo taken), 2 went back
            BDStatisticHelper.addAuthenticate(faceStartTime, String.valueOf(BDStatisticsUtils.getCurrentTime()), resultCode == RESULT_OK ? 1 : 2,
                    myWebBean.getAppId(), myWebBean.getTerm(), myWebBean.getInterest_rate());
            faceStartTime = null;
        }
        if (requestCode != ButuhIdentyActivity.IDENTIFICATION_FINISH_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra(ButuhIdentyActivity.IDENTIFICATION_FILEPATH);
        new ImageUtils(this).asyncPutImage(path, CLIP_SIZE, new ImageUtils.OnProfileCallback() {
            @Override
            public void onSuccess(String base64, String type, long size, int width, int height) {
                sendFaceResult(base64, type);
            }

            @Override
            public void onFailure(String msg) {
                sendFaceResult("", "");
            }
        });
    }

    private void sendFaceResult(String base64, String type) {
        webView.evaluateJavascript("onFaceResult(" + JSONObject.quote(base64) + "," + JSONObject.quote(type) + ")", null);
    }
}
