/*
 * Lists the coupons for the app whose id arrives in the "appid" extra. The user can return the
 * currently selected coupon to the caller. initData fetches the coupons, copies them into mData
 * and the adapter, then shows the unuse-coupon row only if one coupon has is_select "1". Tapping
 * that row sends that coupon back under "un_choise_coupon" with result code 2002 and closes the
 * screen.
 */
package com.zenlevo.untung.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.adapter.PreferentialAdapter;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.PreferentialBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferentialActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_unuse_coupon)
    LinearLayout layoutUnuseCoupon;
    private PreferentialAdapter adapter;
    /**
     * A separate copy of the list that getUnuseStatus scans. It starts empty, so a tap before any
     * reply finds no coupon.
     */
    private List<PreferentialBean> mData =  new ArrayList<>();
    private String appId;

    @Override
    protected void initView() {
        super.initView();
        layoutUnuseCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no coupon has is_select "1", the tap does nothing and the screen stays open.
                PreferentialBean beanUn = getUnuseStatus();
                if (beanUn != null) {
                    Intent intent = new Intent();
                    intent.putExtra("un_choise_coupon", beanUn);
                    setResult(2002, intent);
                    finish();
                }
            }
        });
        // If the extra is absent, appId stays null and the request sends a null "appid".
        appId = getIntent().getStringExtra("appid");
        adapter = new PreferentialAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        HttpUtils.doRequest("untung-coupons/get", params, new HttpCallback<List<PreferentialBean>>() {
            @Override
            public void success(List<PreferentialBean> data) {
                // Clearing before adding makes a repeated reply replace the list rather than
                // append to it.
                mData.clear();
                mData.addAll(data);
                adapter.setDataListBean(data);
                setCoupons();
                stopLoading();
            }

            @Override
            public void error(Throwable e, String message, int code) {
                stopLoading();
                showToast(message);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_choose;
    }

    @Override
    protected Object setAppTitle() {
        return "Voucher saya";
    }

    private void setCoupons() {
        // With an empty list the row keeps the visibility set by the layout, because
        // setUnuseStatus is not called.
        if (mData != null && mData.size() > 0) {
            setUnuseStatus();
        }
    }

    /**
     * 设置不使用优惠券的按钮状态
     */
    private void setUnuseStatus() {
        if (getUnuseStatus() != null) {
            layoutUnuseCoupon.setVisibility(View.VISIBLE);
        } else {
            layoutUnuseCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * 获取 is_select 为 1 的优惠券，没有则返回 null
     */
    private PreferentialBean getUnuseStatus() {
        for (PreferentialBean bean : mData) {
            // The first coupon with is_select "1" wins. A null is_select simply does not match,
            // because "1".equals is called on the constant.
            if ("1".equals(bean.getIs_select())) {
                return bean;
            }
        }
        return null;
    }
}
