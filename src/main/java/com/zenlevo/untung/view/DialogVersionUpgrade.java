/*
 * AlertDialog that prompts an app update, driven by a NewVersionBean. The constructor inflates and
 * binds the layout. setVersionUpgrade stores the bean, reads its type and fills the views, and it
 * must run before showDialog or a tap on the update button, since both read that state. Type 1 is
 * a forced update: the dialog cannot be cancelled, a hint is shown, and the left button calls
 * OnFinishLister instead of dismissing. For the other types, the left button dismisses, and
 * showDialog shows the dialog at most once every 24 hours, using a timestamp stored through
 * MySpUtils.
 */
package com.zenlevo.untung.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenlevo.untung.R;
import com.zenlevo.untung.http.bean.NewVersionBean;
import com.zenlevo.untung.utils.BaseUtils;
import com.zenlevo.untung.utils.MySpUtils;

public class DialogVersionUpgrade extends AlertDialog implements View.OnClickListener {

    private Activity activity;
    private OnFinishLister onFinishLister;
    private Activity content;

    /**
     * Defaults to 1, so until setVersionUpgrade runs, both showDialog and the left button behave
     * as in the forced case.
     */
    private int mAppType = 1;

    private TextView tvUpgradeTitle;
    private TextView tvUpgradeVersion;
    private TextView tvUpgradeHint;
    private TextView tvUpgradeContent;
    private TextView tvUpgradeLeft;
    private TextView tvUpgradeRight;

    private NewVersionBean mVersionUpgrade;


    public DialogVersionUpgrade(Activity activity, OnFinishLister onFinishLister) {
        super(activity, R.style.AlertDialogTheme);//参数2是引用<style>
        this.activity = activity;
        this.onFinishLister = onFinishLister;
        this.content = activity;
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_version_upgrade, null);
        // The view must be set before the dialog is first shown for AlertDialog to use it.
        setView(inflate);

        tvUpgradeTitle = inflate.findViewById(R.id.tv_upgrade_title);
        tvUpgradeVersion = inflate.findViewById(R.id.tv_upgrade_version);
        tvUpgradeHint = inflate.findViewById(R.id.tv_upgrade_hint);
        tvUpgradeContent = inflate.findViewById(R.id.tv_upgrade_content);
        tvUpgradeLeft = inflate.findViewById(R.id.tv_upgrade_left);
        tvUpgradeRight = inflate.findViewById(R.id.tv_upgrade_right);
        tvUpgradeLeft.setOnClickListener(this);
        tvUpgradeRight.setOnClickListener(this);

        // Outside touches never close this dialog; only the back key depends on the type, and it
        // is disabled just for type 1.
        this.setCanceledOnTouchOutside(false);

    }

    public void setVersionUpgrade(NewVersionBean versionUpgrade) {
        mVersionUpgrade = versionUpgrade;
        // The bean must be non-null, since its type is read immediately.
        mAppType = versionUpgrade.getF_type();
        showView();
    }

    private void showView() {
        String f_version_no = mVersionUpgrade.getF_version_no();
        String f_desc = mVersionUpgrade.getF_desc();

        // An empty version or description keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(f_version_no)) {
            tvUpgradeVersion.setText(f_version_no);
        }

        if (!TextUtils.isEmpty(f_desc)) {
            tvUpgradeContent.setText(f_desc);
        }

        // A type other than 1, 2 or 3 leaves the hint and button texts as they are in the layout,
        // yet is still treated as non-forced elsewhere.
        if (mAppType == 1) {//强制更新
            setCancelable(false);
            tvUpgradeHint.setVisibility(View.VISIBLE);
            tvUpgradeLeft.setText("Keluar");
            tvUpgradeRight.setText("Memperbarui");
        } else if (mAppType == 2) {//不强制更新
            tvUpgradeHint.setVisibility(View.GONE);
            tvUpgradeLeft.setText("Tolak");
            tvUpgradeRight.setText("Memperbarui");
        } else if (mAppType == 3) {
            tvUpgradeHint.setVisibility(View.GONE);
            tvUpgradeLeft.setText("Tolak");
            tvUpgradeRight.setText("Memperbarui");
        }

    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_upgrade_left:
                // In the forced case the dialog stays open; it is up to the listener to close the
                // app or screen.
                if (mAppType == 1) {//强制退出
                    if (onFinishLister != null) {
                        onFinishLister.onFinish();
                    }
                } else {
                    dismiss();
                }
                break;
            // The update button never dismisses, so the dialog is still there when the user
            // returns from the store or browser.
            case R.id.tv_upgrade_right:
                String f_url = mVersionUpgrade.getF_url();
                // Play Store links are rerouted by package query through BaseUtils; any other URL
                // opens with a generic VIEW intent, and without a URL the tap does nothing.
                if (f_url != null && f_url.contains("https://play.google.com/store/apps/details")) {
                    String packagePathStr = BaseUtils.getQueryParam(f_url);
                    String googlePlayStoreUrl = BaseUtils.getGooglePlayStoreUrl(activity, packagePathStr);
                    BaseUtils.startMarketView(activity, googlePlayStoreUrl);
                } else if (!TextUtils.isEmpty(f_url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(f_url));
                    activity.startActivity(intent);
                }
                break;
        }

    }

    /**
     * 判断是否需要显示VersionUpgradeDialog
     */
    public void showDialog() {
        // Returning early here avoids showing over a finishing activity or stacking a second show.
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }

        if (mAppType == 1) {//强制更新
            show();
        } else {

            //不强制更新
            String versionUpgradeTime = MySpUtils.getInstance().getValueByKey(MySpUtils.VERSION, "0");
            String currentTime = String.valueOf(System.currentTimeMillis());
            // For example, with a stored value of 1000000 and a current time of 87400000, the
            // difference is 86400000 ms, which is 1440 minutes, so the dialog shows.
            long time = Long.parseLong(currentTime) - Long.parseLong(versionUpgradeTime);
            long minutes = time / (60 * 1000);
            if (minutes >= 24 * 60) {
                show();
                // The timestamp is saved only when the dialog is actually shown, so the 24-hour
                // window restarts from the last display.
                MySpUtils.getInstance().putData(MySpUtils.VERSION, currentTime);
            }
        }

    }

    /**
     * Called from the left button, and only for forced updates.
     */
    public interface OnFinishLister {
        void onFinish();
    }

}
