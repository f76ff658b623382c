/*
 * Shows the user's loans in four tabs, each a MyLoanDetailsFragment built with param_type "1" to
 * "4", paged by a ViewPager and labelled by a SlidingTabLayout. initView builds the pages and can
 * jump to the tab chosen by the defaultType extra. refreshList runs on every resume and every page
 * selection. It reloads the red-dot counts for all four tabs and asks only the current tab's
 * fragment to reload. The time between onResume and onPause is reported as one span through
 * BDStatisticHelper.
 */
package com.zenlevo.untung.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.fragment.MyLoanDetailsFragment;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.RedInfoNewBean;
import com.zenlevo.untung.statistics.BDStatisticHelper;
import com.zenlevo.untung.statistics.BDStatisticsUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class MyLoanDetailsAcitivity extends BaseActivity {

    @BindView(R.id.tab_order)
    SlidingTabLayout tablayoutMyloan;
    @BindView(R.id.myloan_viewpager)
    ViewPager myloanViewpager;
    /**
     * Tab number counted from 1, read from the intent with 1 as default; a value of 0 or less
     * leaves the pager on the first tab.
     */
    private int defaultType;
    /**
     * Index of the selected page, counted from 0; only onPageSelected changes it, so it starts on
     * the first tab.
     */
    private int mPosition = 0;

    /**
     * Kept as fields so refreshList can reach each page; fragment1 to fragment4 sit at pager
     * positions 0 to 3.
     */
    private MyLoanDetailsFragment fragment1, fragment2, fragment3, fragment4;
    /**
     * The order must match the fragment order and the tab indices 0 to 3 that getNewRedDot writes
     * badges to.
     */
    private final String[] titleList = new String[]{"Lunas", "Belum bayar", "Jatuh tempo", "Menunggu disetujui"};
    private long startTime, stopTime;


    @Override
    protected int setLayout() {
        return R.layout.activity_my_loan_details;
    }

    @Override
    protected Object setAppTitle() {
        return "XhH1RCQ5VJyYsZoZZf8cLg==";
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
        // startTime is taken here while stopTime is taken in onPause, so each recorded span runs
        // from the last resume to pause.
        startTime = BDStatisticsUtils.getCurrentTime();
    }

    @Override
    protected void initView() {
        super.initView();
        if (getIntent() != null) {
            defaultType = getIntent().getIntExtra("defaultType", 1);
        }
        ArrayList<MyLoanDetailsFragment> mFragments = new ArrayList<>();
        fragment1 = new MyLoanDetailsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("param_type", "1");
        fragment1.setArguments(bundle1);

        fragment2 = new MyLoanDetailsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("param_type", "2");
        fragment2.setArguments(bundle2);

        fragment3 = new MyLoanDetailsFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("param_type", "3");
        fragment3.setArguments(bundle3);

        fragment4 = new MyLoanDetailsFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("param_type", "4");
        fragment4.setArguments(bundle4);

        mFragments.add(fragment1);
        mFragments.add(fragment2);
        mFragments.add(fragment3);
        mFragments.add(fragment4);


        myloanViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList[position];
            }
        });
        myloanViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                refreshList();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count, which is 4, keeps every page in memory once created
        // instead of destroying pages away from the current one.
        myloanViewpager.setOffscreenPageLimit(mFragments.size());
        myloanViewpager.setCurrentItem(0, false);
        // The tab layout is attached after the adapter is set, so it can read the four titles.
        tablayoutMyloan.setViewPager(myloanViewpager, titleList);
        // ViewPager clamps a value past the last page to the last page. When the page changes,
        // onPageSelected runs: defaultType 3 selects position 2, sets mPosition to 2 and reloads
        // the Jatuh tempo tab. A defaultType of 1 causes no page change and no callback, so that
        // tab is reloaded later by onResume.
        if (defaultType > 0)
            myloanViewpager.setCurrentItem(defaultType - 1);
    }

    /**
     * Refreshes the red dots and the list of the currently selected tab.
     */
    private void refreshList() {
        // Badges for all tabs are refreshed first, whichever tab is selected.
        getNewRedDot();
        // The null checks cover a call made before initView has created the fragments; positions
        // outside 0 to 3 reload nothing.
        switch (mPosition) {
            case 0:
                if (fragment1 != null)
                    fragment1.getRefreshList();
                break;
            case 1:
                if (fragment2 != null)
                    fragment2.getRefreshList();
                break;
            case 2:
                if (fragment3 != null)
                    fragment3.getRefreshList();
                break;
            case 3:
                if (fragment4 != null)
                    fragment4.getRefreshList();
                break;
        }

    }

    /**
     * Sets one badge per tab from the response counts: repay success on tab 0, repaying on tab 1,
     * overdue on tab 2 and approval on tab 3. A count of zero or less hides that badge. For
     * example, overdue 2 shows 2 on tab 2, and overdue 0 hides it.
     */
    private void getNewRedDot() {
        HttpUtils.doRequest("untung-orders/red-message", null, new HttpCallback<RedInfoNewBean>() {
            @Override
            public void success(RedInfoNewBean data) {
                // The view check covers a reply that arrives after unbind has set the tab layout
                // field to null.
                if (data != null && tablayoutMyloan != null) {
                    if (data.getRepaySuccessSum() > 0) {
                        tablayoutMyloan.showMsg(0, data.getRepaySuccessSum());
                    } else {
                        tablayoutMyloan.hideMsg(0);
                    }
                    if (data.getRepayIngSum() > 0) {
                        tablayoutMyloan.showMsg(1, data.getRepayIngSum());
                    } else {
                        tablayoutMyloan.hideMsg(1);
                    }
                    if (data.getOverdueSum() > 0) {
                        tablayoutMyloan.showMsg(2, data.getOverdueSum());
                    } else {
                        tablayoutMyloan.hideMsg(2);
                    }

                    if (data.getApprovalSum() > 0) {
                        tablayoutMyloan.showMsg(3, data.getApprovalSum());
                    } else {
                        tablayoutMyloan.hideMsg(3);
                    }
                }
            }

            @Override
            public void error(Throwable e, String message, int code) {
                // On failure the badges keep their previous state; only the loading indicator is
                // stopped.
                stopLoading();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTime = BDStatisticsUtils.getCurrentTime();
        BDStatisticHelper.addOrderList(startTime, stopTime);
    }
}
