/*
 * Shows the account screen: a header with the avatar and nickname, and menu rows that open other
 * screens. onResume redraws the header from the stored user info each time the screen comes back,
 * so a sign-in or sign-out made on another screen shows up on return. initView starts two
 * independent requests: one decides whether the coupon row is shown, the other fills the safe-data
 * row. Both callbacks check the bound views for null first, because unbind clears them. Clicks on
 * all bound rows go to onViewClicked, which treats a null stored user as signed out and sends
 * protected rows to LoginActivity.
 */
package com.zenlevo.untung.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.LoginActivity;
import com.zenlevo.untung.activity.MyAppActivity;
import com.zenlevo.untung.activity.MyLoanDetailsAcitivity;
import com.zenlevo.untung.activity.MyPreferentialActivity;
import com.zenlevo.untung.activity.SettingActivity;
import com.zenlevo.untung.activity.UsActivity;
import com.zenlevo.untung.activity.UserInfoActivity;
import com.zenlevo.untung.activity.WebPrivacyActivity;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.UrlAdress;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.KsTestUrlBean;
import com.zenlevo.untung.http.bean.MyWebBean;
import com.zenlevo.untung.http.bean.RatingBean;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.utils.BDComUtil;
import com.zenlevo.untung.utils.BaseUtils;
import com.zenlevo.untung.view.BDTextView;

import java.util.HashMap;

public class MineActivity extends BaseActivity {
    @BindView(R.id.ic_head)
    ImageView icHead;
    @BindView(R.id.txt_no_login)
    LinearLayout txtNoLogin;
    @BindView(R.id.user_item_quan)
    LinearLayout userItemQuan;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.llSafeData)
    LinearLayoutCompat llSafeData;
    @BindView(R.id.btvSafeData)
    BDTextView btvSafeData;

    @Override
    protected Object setAppTitle() {
        // The title is passed as this fixed encoded string rather than a resource id. Because the
        // return type is Object, whoever calls setAppTitle decides how to turn it into visible
        // text.
        return "pr7cLouZ7bkMgwQJWJiiRw==";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is read again on every resume instead of being kept in a field, so the header
        // always matches what is stored now. A null result is the signed-out case: it restores the
        // placeholder avatar and shows the sign-in prompt.
        UserInfoBean userInfoBean = sp.getUserInfo();
        if (userInfoBean != null) {
            String headUrl = userInfoBean.getHead_img();
            String myName = userInfoBean.getNickname();

            txtNoLogin.setVisibility(View.GONE);
            userName.setText(myName);
            userName.setVisibility(View.VISIBLE);
            // Glide loads the avatar URL asynchronously and crops it to a circle. Glide.with(this)
            // ties the request to this activity's lifecycle, so the request is dropped when the
            // activity is destroyed.
            Glide.with(this).load(headUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(icHead);
        } else {
            txtNoLogin.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            // The image must be reset here because the ImageView can still show the previous
            // user's avatar after a sign-out.
            icHead.setImageResource(R.drawable.bn_ic_no_login);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // The two responses may arrive in either order. Each one only touches its own row, so the
        // order does not matter.
        getCouponShow();
        getSafeData();
    }

    private void getSafeData() {
        HttpUtils.doRequest("untung-show-up/safe-data", new HashMap<>(), new HttpCallback<KsTestUrlBean>() {
            @Override
            public void success(KsTestUrlBean ksTestUrlBean) {
                // A null body leaves llSafeData as it is. error() is empty, so a failed request
                // also keeps the layout's initial visibility. llSafeData is set to null by
                // unbind(), so a late response touches nothing.
                if (ksTestUrlBean != null && llSafeData != null) {
                    // Non-empty text shows the row and fills it with that text. Null or empty text
                    // hides the row.
                    if (!TextUtils.isEmpty(ksTestUrlBean.getKsSafeHome())) {
                        llSafeData.setVisibility(View.VISIBLE);
                        btvSafeData.setText(ksTestUrlBean.getKsSafeHome());
                    } else {
                        llSafeData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void error(Throwable e, String msg, int code) {

            }
        });
    }

    private void getCouponShow() {
        HttpUtils.doRequest("untung-coupon/is-open", new HashMap<>(), new HttpCallback<RatingBean>() {
            @Override
            public void success(RatingBean ratingBean) {
                if (ratingBean != null && userItemQuan != null) {
                    // Only an isShow of exactly 1 shows the coupon row; 0 or any other value hides
                    // it. On a failed request error() does nothing, so the row keeps the
                    // visibility set in the layout.
                    userItemQuan.setVisibility(ratingBean.getIsShow()==1?View.VISIBLE:View.GONE);
                }
            }

            @Override
            public void error(Throwable e, String msg, int code) {
            }
        });
    }

    @OnClick({R.id.user_info, R.id.user_item_edit, R.id.user_item_order,
            R.id.user_item_contact, R.id.user_item_download,
            R.id.user_item_privacy, R.id.user_item_about,
            R.id.user_item_setting, R.id.user_item_quan})
    public void onViewClicked(View view) {
        // Four rows need a signed-in user: profile, order, contact and coupon. The rest open
        // without a check. Every row except edit and contact logs an event before navigating.
        switch (view.getId()) {
            //头像
            case R.id.user_info:
                // The event is logged whether or not the user is signed in. Signed-in users then
                // go to UserInfoActivity and everyone else goes to LoginActivity.
                BaseUtils.AFEvent("_butuh_click_login_or_user");
                if (sp.getUserInfo() != null) {
                    startActivity(new Intent(this, UserInfoActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            //编辑
            case R.id.user_item_edit:
                BDComUtil.startLimit(this, 1);
                break;
            //订单
            case R.id.user_item_order:
                BaseUtils.AFEvent("_butuh_click_my_order");
                if (sp.getUserInfo() != null) {
                    // The order screen is opened for a result with request code 2000, so its
                    // result comes back to this activity under that code.
                    startActivityForResult(new Intent(this, MyLoanDetailsAcitivity.class), 2000);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            //联系我们
            case R.id.user_item_contact:
                if (sp.getUserInfo() != null) {
                    // The contact page opens in ButuhWebActivity. It receives a MyWebBean built
                    // from 0, the contact URL and an empty string under the key "myWebBean", with
                    // isShowPermission set to false.
                    MyWebBean myWebBean = new MyWebBean(0, UrlAdress.Url.getInstance().getContactUrl(), "");
                    Intent webIntent = new Intent(this, ButuhWebActivity.class);
                    webIntent.putExtra("myWebBean", myWebBean);
                    webIntent.putExtra("isShowPermission", false);
                    startActivity(webIntent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            //我的下载
            case R.id.user_item_download:
                BaseUtils.AFEvent("_butuh_click_my_download");
                // Download, setting, about and privacy open without checking sign-in, so
                // signed-out users can reach them.
                startActivity(new Intent(this, MyAppActivity.class));
                break;
            //我的优惠券
            case R.id.user_item_quan:
                BaseUtils.AFEvent("_butuh_click_my_voucher");
                if (sp.getUserInfo() != null) {
                    startActivity(new Intent(this, MyPreferentialActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            //设置
            case R.id.user_item_setting:
                BaseUtils.AFEvent("_butuh_click_my_setting");
                startActivity(new Intent(this, SettingActivity.class));
                break;
            //关于我们
            case R.id.user_item_about:
                BaseUtils.AFEvent("_butuh_click_my_about");
                startActivity(new Intent(this, UsActivity.class));
                break;
            //隐私政策
            case R.id.user_item_privacy:
                BaseUtils.AFEvent("_butuh_click_my_privacy");
                // Privacy goes through the static helper with argument 0 instead of building an
                // Intent here.
                WebPrivacyActivity.goActivity(this, 0);
                break;
        }
    }
}
