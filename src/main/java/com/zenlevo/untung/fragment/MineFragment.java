/*
 * Profile fragment that shows either the logged-in user's nickname and round avatar or a
 * logged-out state, and opens account screens from a menu. On each onResume it reads the user from
 * sp. A logged-in user also triggers a red-message request, which toggles the badge and stores
 * defaultType. defaultType is passed to the orders screen, which is started for a result with code
 * 2000. An OK result calls clickMainBt(0) on the host MainActivity.
 */
package com.zenlevo.untung.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.LoginActivity;
import com.zenlevo.untung.activity.MainActivity;
import com.zenlevo.untung.activity.MyAppActivity;
import com.zenlevo.untung.activity.MyLoanDetailsAcitivity;
import com.zenlevo.untung.activity.MyPreferentialActivity;
import com.zenlevo.untung.activity.SettingActivity;
import com.zenlevo.untung.activity.UsActivity;
import com.zenlevo.untung.activity.UserInfoActivity;
import com.zenlevo.untung.activity.WebPrivacyActivity;
import com.zenlevo.untung.base.BaseFragment;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.RedInfoNewBean;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.utils.BaseUtils;

public class MineFragment extends BaseFragment {

    @BindView(R.id.ic_head)
    ImageView icHead;
    @BindView(R.id.txt_no_login)
    LinearLayout txtNoLogin;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.txt_main)
    TextView txtMain;
    @BindView(R.id.user_info)
    LinearLayout userInfo;
    @BindView(R.id.tv_red_dot)
    TextView tvRedDot;
    @BindView(R.id.fl_order)
    FrameLayout flOrder;
    /**
     * Sent as the defaultType extra when MyLoanDetailsAcitivity is opened. It stays 1 until a
     * red-message response replaces it.
     */
    private int defaultType = 1;

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Login state is read on every resume rather than once in init, so the header reflects a
        // login or logout made on another screen.
        UserInfoBean userInfoBean = sp.getUserInfo();
        if (userInfoBean != null) {
            String head_img = userInfoBean.getHead_img();
            String nickname = userInfoBean.getNickname();
            txtNoLogin.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);
            userName.setText(nickname);
            // CircleCrop clips the avatar to a circle. Glide.with(this) ties the load to this
            // fragment's lifecycle.
            Glide.with(this)
                    .load(head_img)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(icHead);
            getNewRedDot();
        } else {
            txtNoLogin.setVisibility(View.VISIBLE);
            // The badge becomes INVISIBLE here but GONE for a zero count below, so in the
            // logged-out state it still takes up space.
            tvRedDot.setVisibility(View.INVISIBLE);
            userName.setVisibility(View.GONE);
            userName.setText("xq6EnMjgeN/xbydTtQc99g==");
            icHead.setImageResource(R.drawable.bn_ic_no_login);
        }
    }


    private void getNewRedDot() {
        showLoading();
        HttpUtils.doRequest("untung-orders/red-message", null, new HttpCallback<RedInfoNewBean>() {
            @Override
            public void success(RedInfoNewBean data) {
                stopLoading();
                // A count above zero shows the badge, and zero or less hides it with GONE: allSum
                // 3 makes it visible, and 0 removes it. A null body or an error leaves both the
                // badge and defaultType unchanged.
                if (data != null) {
                    int allSum = data.getAllSum();
                    if (allSum > 0) {
                        tvRedDot.setVisibility(View.VISIBLE);
                    } else {
                        tvRedDot.setVisibility(View.GONE);
                    }
                    defaultType = data.getDefaultType();
                }
            }

            @Override
            public void error(Throwable e, String msg, int code) {
                stopLoading();

            }
        });

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.user_info, R.id.user_item_order, R.id.user_item_quan, R.id.user_item_privacy, R.id.user_item_download, R.id.user_item_setting, R.id.user_item_about})
    public void onViewClicked(View view) {
        // Each click is first logged with BaseUtils.AFEvent. user_info, orders and vouchers need a
        // stored user and otherwise open LoginActivity, while privacy, apps, settings and about
        // open without one.
        switch (view.getId()) {

            case R.id.user_info:
                BaseUtils.AFEvent("_butuh_click_login_or_user");
                if (sp.getUserInfo() != null) {
                    startActivity(new Intent(getContext(), UserInfoActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.user_item_order:
                //My Orders
                BaseUtils.AFEvent("_butuh_click_my_order");
                if (sp.getUserInfo() != null) {
                    Intent intent = new Intent(getContext(), MyLoanDetailsAcitivity.class);
                    intent.putExtra("defaultType", defaultType);
                    // Started for a result with code 2000 so that onActivityResult can react when
                    // the orders screen finishes with RESULT_OK.
                    startActivityForResult(intent, 2000);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.user_item_quan:
                //My Vouchers
                BaseUtils.AFEvent("_butuh_click_my_voucher");
                if (sp.getUserInfo() != null) {
                    startActivity(new Intent(getContext(), MyPreferentialActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.user_item_privacy:
                //Privacy Policy
                BaseUtils.AFEvent("_butuh_click_my_privacy");
                WebPrivacyActivity.goActivity(getContext(), 0);
                break;
            case R.id.user_item_download:
                //My Apps
                BaseUtils.AFEvent("_butuh_click_my_download");
                startActivity(new Intent(getContext(), MyAppActivity.class));
                break;
            case R.id.user_item_setting:
                //Settings
                BaseUtils.AFEvent("_butuh_click_my_setting");
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.user_item_about:
                //About
                BaseUtils.AFEvent("_butuh_click_my_about");
                startActivity(new Intent(getContext(), UsActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2000 with RESULT_OK is handled. The cast to MainActivity sits in the try,
        // so a different host activity prints a stack trace instead of crashing.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            try {
                if (getLifecycleActivity() != null) {
                    MainActivity mainActivity = (MainActivity) getLifecycleActivity();
                    mainActivity.clickMainBt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
