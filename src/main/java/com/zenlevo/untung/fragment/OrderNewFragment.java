/*
 * Hosts four MyLoanDetailsFragment pages, one for each order type "1" to "4", in a ViewPager with
 * a sliding tab strip. It switches between an order-list panel and an info panel. initOrder sets
 * whether the list is shown, and refreshList then forwards a reload to the page at mPosition,
 * optionally first asking the main activity for badge data. That data comes back through
 * showMessage, which sets the tab badges and may pick the tab. State is shared through three
 * flags: mPosition follows page selection, mIsShowOrderList gates loads together with the
 * logged-in check, and mIsNeedChangeTab lets the server's default tab apply only until a tab has
 * been chosen.
 */
package com.zenlevo.untung.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.MainActivity;
import com.zenlevo.untung.base.BaseFragment;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.RedInfoNewBean;
import com.zenlevo.untung.utils.BDComUtil;
import com.zenlevo.untung.utils.MySpUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class OrderNewFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout_order_new)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager_order_new)
    ViewPager viewPager;

    @BindView(R.id.llOrderInfo)
    LinearLayoutCompat llOrderInfo;
    @BindView(R.id.llInfo)
    LinearLayoutCompat llInfo;
    @BindView(R.id.tvline)
    TextView tvline;

    /**
     * Index of the selected page, 0 to 3; refreshList reloads only that page.
     */
    private int mPosition = 0;
    private boolean mIsShowOrderList = false;
    /**
     * Once true, showMessage no longer moves the pager; selectTab sets it, and so does the first
     * default tab applied.
     */
    private boolean mIsNeedChangeTab = false;

    /**
     * Encrypted tab titles, decrypted on each getPageTitle call; their order matches the four
     * pages.
     */
    String[] titles = new String[]{
            "ug7DrLI5ibXBKZKcDg8fmQ==",
            "IFr6ntDhPo15A0r9dfgzgg==",
            "zHQAWg5RBF5x35WQNNR8ew==",
            "G5b1MPerFAy3gVvbxD/hn7VdEU47mysr3JzdF9GVtYc="
    };

    //我的贷款 详情
    private MyLoanDetailsFragment orderFragment0;
    private MyLoanDetailsFragment orderFragment1;
    private MyLoanDetailsFragment orderFragment2;
    private MyLoanDetailsFragment orderFragment3;

    @Override
    protected int setLayout() {
        return R.layout.fragment_order_new;
    }

    @Override
    protected void init() {
        ImmersionBar.setTitleBar(this, toolbar);

        // Each page gets its own type through arguments, which it reads in its initData.
        orderFragment0 = new MyLoanDetailsFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putString("param_type", "1");
        orderFragment0.setArguments(bundle0);

        orderFragment1 = new MyLoanDetailsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("param_type", "2");
        orderFragment1.setArguments(bundle1);

        orderFragment2 = new MyLoanDetailsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("param_type", "3");
        orderFragment2.setArguments(bundle2);

        orderFragment3 = new MyLoanDetailsFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("param_type", "4");
        orderFragment3.setArguments(bundle3);

        // A fixed list of four pages, so getCount is 4 and getItem and the titles array share the
        // same indices.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(orderFragment0);
        fragments.add(orderFragment1);
        fragments.add(orderFragment2);
        fragments.add(orderFragment3);

        // The child pages are nested in this fragment, with its own fragment manager.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return HttpUtils.decrypt(titles[position]);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // Selecting a page reloads that page and requests badge data, unless isLoadBlocked
                // stops it.
                refreshList(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setViewPager(viewPager);
        // A limit of 4 exceeds the three other pages, so created pages stay attached and keep
        // their loaded lists across tab switches.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0, false);
    }

    public void selectTab(int position) {
        try {
            if (viewPager != null) {
                // When the position differs from the current page, this fires onPageSelected,
                // which reloads the newly selected page.
                viewPager.setCurrentItem(position, false);
                // a tab chosen here stands over the server's default_type
                mIsNeedChangeTab = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initOrder(boolean isShowOrderList) {
        this.mIsShowOrderList = isShowOrderList;
        try {
            if (isShowOrderList) {
                if (tvline != null) {
                    tvline.requestFocus();
                }
                // If this runs before the views are bound, the panel access throws and is caught,
                // leaving only the flag set.
                llInfo.setVisibility(View.GONE);
                llOrderInfo.setVisibility(View.VISIBLE);
                // Reloads the current page without requesting badge data.
                refreshList(false);
            } else {
                llInfo.setVisibility(View.VISIBLE);
                llOrderInfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // True when the lists must not be loaded: no logged-in user or the order list is hidden.
    private boolean isLoadBlocked(){
        return MySpUtils.getInstance().getUserInfo() == null || !mIsShowOrderList;
    }

    public void refreshList(boolean withMessage) {
        if (isLoadBlocked()) return;
        if (withMessage) getMessage();
        // Any position outside 0 to 3 reloads nothing.
        switch (mPosition) {
            case 0:
                if (orderFragment0 != null) {
                    // Here the value is always true, since isLoadBlocked has passed; the child
                    // stores it and applies its own gate.
                    orderFragment0.refreshList(mIsShowOrderList);
                }
                break;
            case 1:
                if (orderFragment1 != null) {
                    orderFragment1.refreshList(mIsShowOrderList);
                }
                break;
            case 2:
                if (orderFragment2 != null) {
                    orderFragment2.refreshList(mIsShowOrderList);
                }
                break;
            case 3:
                if (orderFragment3 != null) {
                    orderFragment3.refreshList(mIsShowOrderList);
                }
                break;
        }
    }

    private void getMessage() {
        try {
            MainActivity mainActivity = (MainActivity) getLifecycleActivity();
            // Skips the request while the activity is finishing.
            if (mainActivity != null && !mainActivity.isFinishing()) {
                mainActivity.getRedDotNew();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessage(RedInfoNewBean redInfoNewBean) {
        if (redInfoNewBean == null) return;
        try {
            int defaultType = redInfoNewBean.getDefaultType();
            // defaultType is 1-based: 3 selects page index 2, and 0 or less leaves the page
            // unchanged.
            if (!mIsNeedChangeTab && defaultType > 0) {
                viewPager.setCurrentItem(defaultType - 1);
                // Applying the default only once keeps later badge updates from moving the user
                // off a page.
                mIsNeedChangeTab = true;
            }

            // Badges map to tabs 0 to 3 in this order; a sum of zero or less hides that tab's
            // badge.
            if (redInfoNewBean.getRepaySuccessSum() > 0) {
                tabLayout.showMsg(0, redInfoNewBean.getRepaySuccessSum());
            } else {
                tabLayout.hideMsg(0);
            }

            if (redInfoNewBean.getRepayIngSum() > 0) {
                tabLayout.showMsg(1, redInfoNewBean.getRepayIngSum());
            } else {
                tabLayout.hideMsg(1);
            }

            if (redInfoNewBean.getOverdueSum() > 0) {
                tabLayout.showMsg(2, redInfoNewBean.getOverdueSum());
            } else {
                tabLayout.hideMsg(2);
            }

            if (redInfoNewBean.getApprovalSum() > 0) {
                tabLayout.showMsg(3, redInfoNewBean.getApprovalSum());
            } else {
                tabLayout.hideMsg(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bn_mian_order)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_mian_order:
                BDComUtil.startLimit(getLifecycleActivity(), 0);
                break;
        }
    }
}
