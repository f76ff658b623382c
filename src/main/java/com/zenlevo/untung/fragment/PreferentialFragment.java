/*
 * Shows a paged list of coupons for the status passed in the fragment arguments, and opens a
 * coupon's target when asked. initData reads the status and loads the first page. Pull-to-refresh
 * reloads ten items from offset 0, and load-more asks for five items starting at the adapter's
 * current item count. The isRefresh flag is set just before each request; when the reply arrives,
 * IGetData reads it to decide whether to replace or append the list and which refresh animation to
 * finish. jumpCoupon fetches a jump configuration and opens either a limit screen or a web page
 * for the given URL.
 */
package com.zenlevo.untung.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.adapter.MyPreferentialAdapter;
import com.zenlevo.untung.base.BaseFragment;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.MyPreferBean;
import com.zenlevo.untung.http.bean.MyPreferentialBean;
import com.zenlevo.untung.utils.BDComUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferentialFragment extends BaseFragment {

    @BindView(R.id.mxq_recycleview)
    RecyclerView mxqRecycleview;
    @BindView(R.id.mxq_refresh)
    SmartRefreshLayout mxqRefresh;

    /**
     * Used by the refresh listener and by IGetData, so initView must set it before either runs.
     */
    private MyPreferentialAdapter mAdapter;
    /**
     * Value of the "status" argument, sent as c_status; it stays null when the fragment has no
     * arguments, and that null then goes into the request map.
     */
    private String status;
    /**
     * Starts true so the first load from initData replaces the list. When two requests overlap,
     * the value at reply time decides how each reply is applied.
     */
    private boolean isRefresh = true;

    @Override
    protected int setLayout() {
        return R.layout.fragment_preferential;
    }

    @Override
    protected void initView() {
        super.initView();
        mxqRecycleview.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MyPreferentialAdapter(this);
        mxqRecycleview.setAdapter(mAdapter);
        mxqRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // Refresh restarts from offset 0 with a page of ten.
                IWantDataList(0, 10);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // The next page starts at the number of rows already shown; for example, after 10
                // rows it requests start=10, limit=5.
                IWantDataList(mAdapter.getItemCount(), 5);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        final Bundle arguments = getArguments();
        if (arguments != null) {
            status = arguments.getString("status");
        }
        // The first page uses the same offset and size as a pull-to-refresh and relies on
        // isRefresh starting true.
        IWantDataList(0, 10);
    }

    /**
     * Builds the paging parameters and posts them through HttpUtils; the callback hides the
     * loading indicator on both success and error.
     */
    private void IWantDataList(int start, int limit) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("c_status", status);
        map.put("start", start);
        map.put("limit", limit);
        HttpUtils.doRequest("untung-coupons/get-lists", map, new HttpCallback<List<MyPreferentialBean>>() {

            @Override
            public void success(List<MyPreferentialBean> data) {
                stopLoading();
                IGetData(data);
            }

            @Override
            public void error(Throwable throwable, String message, int code) {
                stopLoading();
                showToast(message);
                // Both animations are finished here because the error path does not check
                // isRefresh.
                mxqRefresh.finishRefresh();
                mxqRefresh.finishLoadMore();
            }
        });
    }

    /**
     * Refresh replaces the adapter contents and load-more appends to them; each branch ends only
     * the animation of the gesture that started it.
     */
    private void IGetData(List<MyPreferentialBean> list) {
        if (isRefresh) {
            mAdapter.setData(list);
            mxqRefresh.finishRefresh();
        } else {
            mAdapter.addData(list);
            mxqRefresh.finishLoadMore();
        }
    }

    /**
     * Requests a jump configuration with no extra parameters. A task flag of "0" opens the limit
     * screen; any other flag opens jump_url with the returned app id. Nothing happens when the
     * reply data is null or the app id is empty.
     */
    public void jumpCoupon(final Activity activity,final String jump_url) {
        HttpUtils.doRequest("untung-credit/for-jump-new", null, new HttpCallback<MyPreferBean>() {

            @Override
            public void success(MyPreferBean data) {
                if (data != null) {
                    if ("0".equals(data.getPerferIsTask())) {
                        BDComUtil.startLimit(activity,0);
                    }else{
                        if (!TextUtils.isEmpty(data.getPerferAppid())) {
                            BDComUtil.startWebUrl(activity, jump_url, data.getPerferAppid());
                        }
                    }
                }
            }

            @Override
            public void error(Throwable throwable, String message, int code) {
                showToast(message);
            }
        });
    }
}
