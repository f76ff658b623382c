/*
 * Shows one paged list of the user's loan orders, for the order type passed in the "param_type"
 * argument, with pull-to-refresh and load-more. Every load goes through getList. A refresh asks
 * for 10 items from offset 0 and replaces the adapter data, while load-more asks for 10 from the
 * current item count and appends them. A load requested by the parent before the view exists is
 * only flagged, and initData runs it once the type has been read. Loads started through
 * refreshList are skipped when no user info is stored or the parent has marked the order list
 * hidden.
 */
package com.zenlevo.untung.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.MainActivity;
import com.zenlevo.untung.adapter.MyLoanDetailsAdapter;
import com.zenlevo.untung.base.BaseFragment;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.MyLoanDetailsBean;
import com.zenlevo.untung.utils.MySpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLoanDetailsFragment extends BaseFragment {

    @BindView(R.id.myloandetails_recyclerView)
    RecyclerView myloandetailsRecyclerView;
    @BindView(R.id.myloandetails_refresh)
    SmartRefreshLayout myloandetailsRefresh;

    private MyLoanDetailsAdapter mAdapter;

    /**
     * Mode of the next request: true replaces the list and false appends; it is set before each
     * getList call and copied into the request.
     */
    private boolean isRefresh = true;
    private String type;
    @BindView(R.id.my_pinjam_hint)
    TextView myPinjamHint;

    /**
     * Last visibility passed in by refreshList; it stays false until then, so isLoadBlocked holds
     * back every load that comes through refreshList.
     */
    private boolean mIsShowOrderList = false;
    /**
     * Set by getList when a load arrives before initView has created the adapter; initData checks
     * it.
     */
    private boolean mLoadPending = false;

    @BindView(R.id.nodata)
    LinearLayout nodata;
    @BindView(R.id.btn_change)
    TextView btn_change;

    @Override
    protected int setLayout() {
        return R.layout.fragment_my_loan_details;
    }

    @Override
    protected void initView() {
        super.initView();
        myloandetailsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MyLoanDetailsAdapter(context);
        myloandetailsRecyclerView.setAdapter(mAdapter);

        myloandetailsRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The offset is the number of rows already shown: with 20 rows, load-more requests
                // start 20 and limit 10, the next page.
                getList(mAdapter.getItemCount(), 10);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh calls getRefreshList directly and so does not pass through
                // isLoadBlocked.
                getRefreshList();
            }
        });

        mAdapter.setOnFinishClick(() -> {
            finishAndChangeTab();

        });

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the type stays null and is sent as null in each request.
            type = bundle.getString("param_type");
        }
        // Runs a load that was held back from before the view existed; it comes after the type is
        // read so that the request carries it.
        if (mLoadPending) getRefreshList();
    }

    // True when the list must not be loaded: no logged-in user or the order list is hidden.
    private boolean isLoadBlocked(){
        return MySpUtils.getInstance().getUserInfo() == null || !mIsShowOrderList;
    }

    public void refreshList(boolean isShowOrderList) {
        this.mIsShowOrderList = isShowOrderList;
        // The flag is stored before the check, so a call with false blocks later loads until a
        // call with true.
        if (isLoadBlocked()) return;
        getRefreshList();
    }

    public void getRefreshList() {
        isRefresh = true;
        getList(0, 10);
    }

    private void getList(final int start, final int limit) {

            // The first load can be asked for before the view (and so the type and the list)
            // exists: it waits, and initData runs it.
            if (mAdapter == null) {
                mLoadPending = true;
                return;
            }
            Map<String,Object> map = new HashMap<>();
            map.put("type",type);
            map.put("start",start);
            map.put("limit",limit);
            // The mode is kept with the request, so overlapping refresh and load-more requests each
            // answer their own.
            final boolean refresh = isRefresh;
            HttpUtils.doRequest("untung-orders/lists-new", map, new HttpCallback<List<MyLoanDetailsBean>>() {
                @Override
                public void success(List<MyLoanDetailsBean> data) {
                    // The copied mode decides between replacing and appending, and which indicator
                    // to stop.
                    if (refresh) {
                        mAdapter.setData(data);
                        myloandetailsRefresh.finishRefresh();
                    } else {
                        mAdapter.addData(data);
                        myloandetailsRefresh.finishLoadMore();
                    }
                    // This counts rows after the update, so an empty load-more page still shows
                    // the hint if earlier rows exist.
                    if (mAdapter.getItemCount() > 0) {
                        // The decrypted text serves as a format pattern that receives the app
                        // name.
                        myPinjamHint.setText(String.format(HttpUtils.decrypt("EhJrxZ8ctF14GKnIlVP9MPhx65zlGMpEZU6sYeX4AmtntZ6du356FwndEUTaKgMrfdIYJ8P25CiG0FDBFF8I/dx8j0QU+AtrpKJ7cXTjl7xwJNJbJLx5BN16y3vQnNz+"), getString(R.string.app_name)));
                        myPinjamHint.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                    } else {
                        myPinjamHint.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                        // The empty-state button and the adapter's finish callback both lead to
                        // finishAndChangeTab.
                        btn_change.setOnClickListener(v -> finishAndChangeTab());
                    }
                }

                @Override
                public void error(Throwable e, String msg, int code) {
                    showToast(msg);
                    // The failed request's mode is not checked, so both indicators are stopped.
                    myloandetailsRefresh.finishRefresh();
                    myloandetailsRefresh.finishLoadMore();
                }
            });
    }

    public void finishAndChangeTab() {
        try {
            // If the host is not a MainActivity the cast throws and the catch below absorbs it, so
            // nothing happens.
            MainActivity mainActivity = (MainActivity) getLifecycleActivity();
            if (mainActivity != null) {
                mainActivity.clickMainBt(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
