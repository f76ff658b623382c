/*
 * About screen: shows the app name with its version, opens the store listing when the star text is
 * tapped, and asks the server for a newer version when the update text is tapped. initView builds
 * the upgrade dialog once, the update callback fills and shows it, and onDestroy dismisses it
 * before the base teardown. The ButterKnife binding routes clicks on the image, star and update
 * views to onViewClicked.
 */
package com.zenlevo.untung.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlevo.untung.BuildConfig;
import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.NewVersionBean;
import com.zenlevo.untung.view.DialogVersionUpgrade;

/**
 * 关于我们
 */
public class UsActivity extends BaseActivity {
    @Override
    protected Object setAppTitle() {
        return "UIeq+pyLiM/9pVjTlpzBPQ==";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_us;
    }

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    private DialogVersionUpgrade dialogVersionUpgrade;

    @Override
    protected void initView() {
        super.initView();
        // Joins the app-name string resource and the build's version name with a single space.
        tvVersion.setText(String.format("%s %s", getString(R.string.app_name), BuildConfig.VERSION_NAME));
        // The dialog receives this screen's finish method as its second argument.
        dialogVersionUpgrade = new DialogVersionUpgrade(this, this::finish);
    }

    @OnClick({R.id.iv_image, R.id.tv_star, R.id.tv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // iv_image is registered for clicks but has no case here, so tapping it does nothing.
            case R.id.tv_star:
                try {
                    Uri uri = Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Restricting the intent to the Play Store package makes startActivity throw
                    // when that app is absent; the catch only logs it.
                    intent.setPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_update:
                showLoading();
                HttpUtils.doRequest("untung-versions/infos", null, new HttpCallback<NewVersionBean>() {
                    @Override
                    public void success(NewVersionBean bean) {
                        stopLoading();
                        // An f_type of 0 is treated as no newer version; any other value fills the
                        // dialog with the response and shows it.
                        if (bean.getF_type() == 0) {
                            showToast("No latest version");
                            return;
                        }
                        if (dialogVersionUpgrade != null) {
                            dialogVersionUpgrade.setVersionUpgrade(bean);
                            dialogVersionUpgrade.show();
                        }
                    }

                    @Override
                    public void error(Throwable e, String msg, int code) {
                        // Both callbacks stop the loading indicator first, so it does not stay up
                        // after the request ends either way.
                        stopLoading();
                        showToast(msg);
                    }
                });
                break;
        }
    }


    @Override
    protected void onDestroy() {
        dialogVersionUpgrade.dismiss();
        super.onDestroy();
    }
}
