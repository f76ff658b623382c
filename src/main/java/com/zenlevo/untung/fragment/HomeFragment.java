/*
 * Fragment for the home screen: it fills a left card, a right card and a safe-data banner from
 * server responses, and routes taps on them. init marks the toolbar as the title bar and sends two
 * one-shot requests. One stores a URL in MySpUtils under limitUrl, and the other shows or hides
 * the banner. Every onResume asks for the card data again, keeps it in ksLeftInfo and ksRightInfo,
 * and redraws the cards. startInfo later reads those same fields, so a tap before the first
 * response finds them null and does nothing once the login check passes.
 */
package com.zenlevo.untung.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.KsPageOneActivity;
import com.zenlevo.untung.activity.LoginActivity;
import com.zenlevo.untung.activity.MainActivity;
import com.zenlevo.untung.activity.mine.MineActivity;
import com.zenlevo.untung.base.BaseMainFragment;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.KsPageOneBean;
import com.zenlevo.untung.http.bean.KsPageOneInfo;
import com.zenlevo.untung.http.bean.KsTestUrlBean;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.utils.BDComUtil;
import com.zenlevo.untung.utils.MySpUtils;
import com.zenlevo.untung.view.BDTextView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

public class HomeFragment extends BaseMainFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvLeft)
    BDTextView tvLeft;
    @BindView(R.id.llLeftInfo)
    LinearLayoutCompat llLeftInfo;
    @BindView(R.id.tvLeftStatus)
    TextView tvLeftStatus;
    @BindView(R.id.flLeftInfo)
    FrameLayout flLeftInfo;
    @BindView(R.id.tvRight)
    BDTextView tvRight;
    @BindView(R.id.llRightInfo)
    LinearLayoutCompat llRightInfo;
    @BindView(R.id.tvRightStatus)
    TextView tvRightStatus;
    @BindView(R.id.flRightInfo)
    FrameLayout flRightInfo;

    @BindView(R.id.llSafeData)
    LinearLayoutCompat llSafeData;
    @BindView(R.id.btvSafeData)
    BDTextView btvSafeData;

    /**
     * Last card data from pageOne, read by startInfo when a card is tapped. It is null until a
     * response arrives, and a response that omits a side overwrites that side with null.
     */
    private KsPageOneInfo ksLeftInfo;
    private KsPageOneInfo ksRightInfo;

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        ImmersionBar.setTitleBar(this, toolbar);
        index();
        safeData();
    }

    private void safeData() {
        HashMap<String, Object> params = new HashMap<>();
        // The banner appears only when getKsSafeHome is non-empty. A null body leaves the banner
        // as it is, and a failed request is ignored.
        HttpUtils.doRequest("untung-show-up/safe-data", params, new HttpCallback<KsTestUrlBean>() {
            @Override
            public void success(KsTestUrlBean data) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getKsSafeHome())) {
                        llSafeData.setVisibility(View.VISIBLE);
                        btvSafeData.setText(data.getKsSafeHome());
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

    private void index() {
        HashMap<String, Object> params = new HashMap<>();
        // Saves getKsUrl under MySpUtils.limitUrl. A null body or an error leaves any stored value
        // untouched.
        HttpUtils.doRequest("untung-credit/index-apps", params, new HttpCallback<KsTestUrlBean>() {
            @Override
            public void success(KsTestUrlBean data) {
                if (data != null) {
                    MySpUtils.getInstance().putData(MySpUtils.limitUrl, data.getKsUrl());
                }
            }

            @Override
            public void error(Throwable e, String msg, int code) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        pageOne();
    }

    public void pageOne() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.doRequest("untung-home/home-page-one", params, new HttpCallback<KsPageOneBean>() {
            @Override
            public void success(KsPageOneBean datas) {
                // Any exception while reading or drawing the card data is printed and swallowed.
                // stopLoading runs first, so the loading state is cleared either way.
                try {
                    stopLoading();
                    if (datas != null) {
                        ksLeftInfo = datas.getKsLeftInfo();
                        ksRightInfo = datas.getKsRightInfo();
                        // Cards are redrawn only when both sides are present. If either is null,
                        // the views keep their old content even though the fields were just
                        // replaced.
                        if (ksLeftInfo != null && ksRightInfo != null) {
                            setPageOne(ksLeftInfo, ksRightInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(Throwable e, String msg, int code) {
                stopLoading();
            }
        });
    }

    /**
     * A ksShowStatus of 1 shows the card's frame and enables its clickable row. Any other value
     * hides the frame with INVISIBLE, which keeps its space, and disables the row. The tag label
     * is GONE when the tag is empty. Example: status 0 with tag "" gives an invisible frame, a
     * disabled row and no label.
     */
    private void setPageOne(KsPageOneInfo ksLeftInfo, KsPageOneInfo ksRightInfo) {
        if (ksLeftInfo != null) {
            flLeftInfo.setVisibility(ksLeftInfo.getKsShowStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
            llLeftInfo.setEnabled(ksLeftInfo.getKsShowStatus() == 1);
            tvLeftStatus.setVisibility(!TextUtils.isEmpty(ksLeftInfo.getKsTag()) ? View.VISIBLE : View.GONE);
            tvLeftStatus.setText(ksLeftInfo.getKsTag());
            tvLeft.setText(ksLeftInfo.getKsText());
        }
        if (ksRightInfo != null) {
            flRightInfo.setVisibility(ksRightInfo.getKsShowStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
            llRightInfo.setEnabled(ksRightInfo.getKsShowStatus() == 1);
            tvRightStatus.setVisibility(!TextUtils.isEmpty(ksRightInfo.getKsTag()) ? View.VISIBLE : View.GONE);
            tvRightStatus.setText(ksRightInfo.getKsTag());
            tvRight.setText(ksRightInfo.getKsText());
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.bn_mine, R.id.bn_btn_test, R.id.llLeftInfo, R.id.llRightInfo})
    public void onViewClicked(View view) {
        // The card rows pass 0 for left and 1 for right, and startInfo uses that index to choose
        // between ksLeftInfo and ksRightInfo.
        switch (view.getId()) {
            case R.id.bn_btn_test:
                BDComUtil.startLimit(getLifecycleActivity(), 0);
                break;
            case R.id.bn_mine:
                startActivity(new Intent(getLifecycleActivity(), MineActivity.class));
                break;
            case R.id.llLeftInfo:
                startInfo(0);
                break;
            case R.id.llRightInfo:
                startInfo(1);
                break;
        }
    }

    private void startInfo(int directType) {
        // Returns when the fragment has no activity, since every branch below needs one.
        if (getLifecycleActivity() == null) return;
        UserInfoBean user = MySpUtils.getInstance().getUserInfo();
        // With no stored user, any card tap opens LoginActivity whatever the card's type.
        if (user == null) {
            Intent intent = new Intent(getLifecycleActivity(), LoginActivity.class);
            getLifecycleActivity().startActivity(intent);
        } else {
            // -1 matches no case below, so an unknown directType or missing card data makes the
            // tap do nothing.
            int ksType = -1;
            String ksJumpUrl = "";
            switch (directType) {
                case 0:
                    if (ksLeftInfo != null) {
                        ksType = ksLeftInfo.getKsType();
                        ksJumpUrl = ksLeftInfo.getKsJumpUrl();
                    }
                    break;
                case 1:
                    if (ksRightInfo != null) {
                        ksType = ksRightInfo.getKsType();
                        ksJumpUrl = ksRightInfo.getKsJumpUrl();
                    }
                    break;
            }
            // ksType 1 opens ksJumpUrl through BDComUtil.startWebUrl with an empty third argument.
            // Type 2 drives MainActivity, and type 3 opens KsPageOneActivity.
            switch (ksType) {
                case 1:
                    BDComUtil.startWebUrl(getLifecycleActivity(), ksJumpUrl, "");
                    break;
                case 2:
                    // For type 2, ksJumpUrl carries an integer: "1" leads to clickMainBt(2) and
                    // then changeOrderTab(1). A host that is not a MainActivity throws before
                    // either call. A non-numeric value throws after clickMainBt(2) has already
                    // run. Both exceptions are printed and swallowed.
                    try {
                        MainActivity mainActivity = (MainActivity) getLifecycleActivity();
                        if (mainActivity != null) {
                            mainActivity.clickMainBt(2);
                            mainActivity.changeOrderTab(Integer.parseInt(ksJumpUrl));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    startActivity(new Intent(getLifecycleActivity(), KsPageOneActivity.class));
                    break;
            }
        }
    }
}
