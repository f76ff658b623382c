/*
 * Shows the user's vouchers in two tabs, each a PreferentialFragment: the first with status "0"
 * for available vouchers and the second with status "1" for used-up ones. init builds the titles
 * and fragments, links the TabLayout to the ViewPager and then sets the pager adapter. The tab
 * labels come from that adapter's getPageTitle.
 */
package com.zenlevo.untung.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.fragment.PreferentialFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPreferentialActivity extends BaseActivity {
    @BindView(R.id.tablayout_coupon)
    TabLayout tablayoutCoupon;
    @BindView(R.id.mxq_viewpager)
    ViewPager mxqViewpager;
    @Override
    protected int setLayout() {
        return R.layout.activity_my_preferential;
    }

    @Override
    protected Object setAppTitle() {
        return "kguIo1YeoA/dcY7MGjldng==";
    }

    @Override
    protected void init() {
        super.init();
        List<String> titles = new ArrayList<>();
        titles.add("Voucher tersedia");
        titles.add("Voucher habis");

        // This link is made before the adapter exists. setupWithViewPager also listens for adapter
        // changes, so the tabs fill in once the adapter is set below.
        tablayoutCoupon.setupWithViewPager(mxqViewpager);


        ArrayList<PreferentialFragment> mFragments = new ArrayList<>();
        PreferentialFragment availableFragment = new PreferentialFragment();
        Bundle availableData = new Bundle();
        // The status value tells each fragment which voucher group it shows. The fragment order
        // must match the titles order, so status "0" goes with "Voucher tersedia".
        availableData.putString("status", "0");
        availableFragment.setArguments(availableData);

        PreferentialFragment usedUpFragment = new PreferentialFragment();
        Bundle usedUpData = new Bundle();
        usedUpData.putString("status", "1");
        usedUpFragment.setArguments(usedUpData);




        mFragments.add(availableFragment);
        mFragments.add(usedUpFragment);


        mxqViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // titles and mFragments must have the same length, or this lookup goes out of range.
                return titles.get(position);
            }
        });
    }
}
