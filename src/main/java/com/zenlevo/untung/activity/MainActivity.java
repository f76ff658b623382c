package com.zenlevo.untung.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.fragment.CacaFragment;
import com.zenlevo.untung.fragment.DadaFragment;
import com.zenlevo.untung.fragment.HomeFragment;
import com.zenlevo.untung.fragment.MineFragment;
import com.zenlevo.untung.fragment.OrderNewFragment;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.KsShowRatingEntity;
import com.zenlevo.untung.http.bean.RedInfoNewBean;
import com.zenlevo.untung.http.event.LoginEvent;
import com.zenlevo.untung.statistics.BDStatisticHelper;
import com.zenlevo.untung.utils.BDComUtil;
import com.zenlevo.untung.view.BDRatingDialog;
import com.zenlevo.untung.view.BDViewPager;
import com.zenlevo.untung.view.NewRegisterDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

/**
 * 主页: five tabs in a pager that does not swipe. Tab 0 home, 1 products, 2 orders, 3 installments,
 * 4 mine. The extra "url" (a tapped splash picture) opens in a web page on top. A signed-out user
 * first sees the register guide.
 */
public class MainActivity extends BaseActivity {

    private BDViewPager viewPager;
    private TextView[] tabs;
    private DadaFragment dadaFragment;
    private OrderNewFragment orderNewFragment;
    private int current = 0;
    private BDRatingDialog ratingDialog;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected Object setAppTitle() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        dadaFragment = new DadaFragment();
        orderNewFragment = new OrderNewFragment();
        List<Fragment> fragments = Arrays.asList(new HomeFragment(), dadaFragment, orderNewFragment, new CacaFragment(), new MineFragment());

        viewPager = findViewById(R.id.main_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Every tab stays alive, so switching tabs keeps each list where it was.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabs = new TextView[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_products),
                findViewById(R.id.main_tab_orders), findViewById(R.id.main_tab_installments),
                findViewById(R.id.main_tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> clickMainBt(index));
        }
        clickMainBt(0);
        EventBus.getDefault().register(this);
        // the page visits recorded so far go to the statistics server
        BDStatisticHelper.uploadAllData(this);
        if (sp.getUserInfo() == null) {
            new NewRegisterDialog(this, 1).builder().show();
        }

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Shows tab index. The products tab reloads its list from the top; the orders tab shows the
     * lists and their badges for a signed-in user, else its sign-in panel.
     */
    public void clickMainBt(int index) {
        current = index;
        viewPager.setCurrentItem(index, false);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_tab_selected : R.color.main_tab_normal));
        }
        if (index == 1 && dadaFragment.getView() != null) {
            dadaFragment.setViewVisible(true);
            dadaFragment.scrollToTop();
        } else if (index == 2 && orderNewFragment.getView() != null) {
            boolean login = sp.getUserInfo() != null;
            orderNewFragment.initOrder(login);
            if (login) {
                getRedDotNew();
            }
        }
    }

    public void changeOrderTab(int position) {
        orderNewFragment.selectTab(position);
    }

    public void getRedDotNew() {
        HttpUtils.doRequest("untung-orders/red-message", null, new HttpCallback<RedInfoNewBean>() {
            @Override
            public void success(RedInfoNewBean data) {
                orderNewFragment.showMessage(data);
            }

            @Override
            public void error(Throwable e, String msg, int code) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from an order's page, the orders tab shows the orders as they are now.
        if (current == 2) {
            orderNewFragment.refreshList(true);
        }
    }

    /**
     * Signed in from any screen: the product rows and the orders tab are for this user now (home
     * and mine read the stored user when they resume).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (dadaFragment.getView() != null) {
            dadaFragment.reloadData(false);
        }
        if (orderNewFragment.getView() != null) {
            orderNewFragment.initOrder(true);
        }
    }

    /**
     * Posted by a loan page: the rating dialog (five stars open the store page, fewer close it), or
     * the main tab of the index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRatingEvent(KsShowRatingEntity event) {
        if (!event.isShowRating()) {
            clickMainBt(event.getIndex());
            return;
        }
        if (ratingDialog == null) {
            ratingDialog = new BDRatingDialog(this, (rating, content) -> {
                if ("5".equals(rating)) {
                    BDComUtil.startRating(this);
                } else {
                    ratingDialog.dissDialog();
                }
            });
        }
        ratingDialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
