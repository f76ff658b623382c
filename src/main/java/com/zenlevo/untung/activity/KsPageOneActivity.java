/*
 * Fetches a KsTestUrlBean from the untung-home/home-empty request when the screen is set up and
 * keeps it in testUrlBean. The bn_one_page button then passes that bean's jump URL and app id to
 * BDComUtil.startWebUrl and finishes the activity.
 */
package com.zenlevo.untung.activity;

import android.view.View;

import butterknife.OnClick;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.KsTestUrlBean;
import com.zenlevo.untung.utils.BDComUtil;

import java.util.HashMap;

public class KsPageOneActivity extends BaseActivity {

    private KsTestUrlBean testUrlBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_page_one;
    }

    @Override
    protected Object setAppTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initView() {
        super.initView();
        showLoading();
        HttpUtils.doRequest("untung-home/home-empty", new HashMap<>(),
                new HttpCallback<KsTestUrlBean>() {
            @Override
            public void success(KsTestUrlBean mBean) {
                stopLoading();
                // A null body is ignored, so testUrlBean stays null and the button does nothing.
                if (mBean != null) {
                    testUrlBean = mBean;
                }
            }

            @Override
            public void error(Throwable e, String err_msg, int code) {
                // Loading is stopped on both paths, so a failed request does not leave the
                // indicator showing.
                stopLoading();
                showToast(err_msg);
            }
        });
    }

    @OnClick({R.id.bn_one_page})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_one_page:
                // Clicks that come before the request succeeds, or after it has failed, are
                // ignored because testUrlBean is still null.
                if (testUrlBean != null) {
                    BDComUtil.startWebUrl(this, testUrlBean.getKsJumpUrl(), testUrlBean.getKsAppid());
                    finish();
                }
                break;
        }
    }

}
