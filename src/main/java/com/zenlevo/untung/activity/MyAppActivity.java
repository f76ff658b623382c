/*
 * Shows the user's install records in a vertical list fetched from the server. initView sets up
 * the RecyclerView with a MyAppAdapter and shows the loading indicator. initData then requests the
 * records and gives them to the adapter, or shows the server's message as a toast. The success
 * callback writes to mAdapter, so initView must have run before the response arrives.
 */
package com.zenlevo.untung.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.adapter.MyAppAdapter;
import com.zenlevo.untung.base.BaseActivity;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.MyInsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAppActivity extends BaseActivity {
    @BindView(R.id.recyclerView_my_app)
    RecyclerView recyclerViewMyApp;

    /**
     * Created in initView; the request callback in initData fills it, so it is used only after
     * initView has run.
     */
    private MyAppAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        showLoading();
        recyclerViewMyApp.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MyAppAdapter(context);
        recyclerViewMyApp.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, Object> params = new HashMap<String, Object>();
        // Only one page is ever requested from this screen, records 0 to 49, and no later call
        // loads more.
        params.put("start", 0);
        params.put("limit", 50);
        HttpUtils.doRequest("untung-installs/install", params, new HttpCallback<List<MyInsBean>>() {
            @Override
            public void success(List<MyInsBean> data) {
                stopLoading();
                mAdapter.setData(data);
            }

            @Override
            public void error(Throwable e, String message, int code) {
                // The loading indicator is stopped on both the success and error paths, so it
                // never stays on after a reply.
                stopLoading();
                showToast(message);
            }
        });
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_myapp;
    }

    @Override
    protected Object setAppTitle() {
        return "RLs4mTiF7JXZpv3qaU3FLQ==";
    }
}
