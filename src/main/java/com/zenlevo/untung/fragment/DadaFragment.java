/*
 * Shows a paged product list. setViewVisible(true) or pull-to-refresh starts from offset 0, and
 * load-more moves the offset forward by one page of 20. refreshOrLoadMore works out startIndex and
 * page, IWantDataList sends the request, and IGetData replaces or appends the adapter data. The
 * isLoad flag allows only one list request at a time, and both callbacks set it back. Tapping an
 * item asks a calculator endpoint for details, then opens a reused dialog whose button either
 * shows a notice or opens a web page.
 */
package com.zenlevo.untung.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlevo.untung.R;
import com.zenlevo.untung.adapter.DadaAdapter;
import com.zenlevo.untung.base.BaseFragment;
import com.zenlevo.untung.base.log.KLog;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.DaDaListBean;
import com.zenlevo.untung.http.bean.KsHomeDetailBean;
import com.zenlevo.untung.utils.BDComUtil;
import com.zenlevo.untung.view.KsHomeDetailDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DadaFragment extends BaseFragment {

  // 首页分页模块
  private static final int PAGE_LIMIT = 20;

  /**
   * Page size, used both for the offsets and for deciding when there is no more data.
   */
  private int limit = PAGE_LIMIT;
  private boolean isLoadError = false;
  /**
   * False while a list request is running. refreshOrLoadMore and reloadData return early while it
   * is false, and both callbacks set it back to true.
   */
  private boolean isLoad = true;
  // true：返回条数少于limit，没有更多数据
  private boolean noMoreData = false;
  private int position = 0;
  private DadaAdapter adapter = null;
  private boolean listLoaded = false; // 列表刷新完成
  private boolean bannerLoaded = false;
  private List<DaDaListBean> oldProductInfo;

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.txt_main)
  TextView txtMain;
  @BindView(R.id.dada_refresh)
  SmartRefreshLayout dada_refresh;
  @BindView(R.id.dana_recycle)
  RecyclerView dana_recycle;
  @BindView(R.id.llRecycler)
  LinearLayoutCompat llRecycler;
  @BindView(R.id.llInfo)
  LinearLayoutCompat llInfo;

  /**
   * Offset for the next page request.
   */
  private int startIndex = 0;
  /**
   * Number of pages loaded so far; reloadData uses it to ask for all of them at once.
   */
  private int page = 1;


  @Override
  protected void init() {
    ImmersionBar.setTitleBar(this, toolbar);
  }

  /**
   * Showing the list also starts a refresh, which is skipped if a request is already running.
   */
  public void setViewVisible(boolean visible) {
    if (visible) {
      llRecycler.setVisibility(View.VISIBLE);
      llInfo.setVisibility(View.GONE);
      refreshOrLoadMore(true);
    } else {
      llRecycler.setVisibility(View.GONE);
      llInfo.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void initData() {
    super.initData();
    oldProductInfo = new ArrayList<>();
  }

  @Override
  public void onResume() {
    super.onResume();
    clear();
  }

  /**
   * Keeps a reference to the adapter's current list in oldProductInfo; any exception is only
   * printed.
   */
  public void clear() {
    try {
      if (adapter != null) {
        oldProductInfo = adapter.getData();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick({R.id.bn_mian_list})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bn_mian_list:
        BDComUtil.startLimit(getLifecycleActivity(), 0);
        break;
    }
  }

  @Override
  protected void initView() {
    super.initView();
    adapter = new DadaAdapter(getLifecycleActivity());
    dana_recycle.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    dana_recycle.setAdapter(adapter);

    dada_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // noMoreData comes from the last successful response. When it is set, the load-more
        // indicator is closed without sending a request.
        if (!noMoreData) {
          listLoaded = false;
          refreshOrLoadMore(false);
        } else {
          refreshLayout.finishLoadMore();
        }
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
          if (oldProductInfo !=null &&  oldProductInfo.size()> 0)
            oldProductInfo.clear();
        listLoaded = false;
        bannerLoaded = false;
        refreshOrLoadMore(true);
      }
    });
    adapter.setOnDetailClickListener(bean -> clickDetail(bean));
  }

  private KsHomeDetailDialog ksHomeDetailDialog;

  /**
   * 点击申请 --弹框
   */
  private void clickDetail(DaDaListBean itemBean) {
    if (itemBean != null) {
      String appid = itemBean.getAppid();
      String price_new = itemBean.getPrice_new();
      String term = itemBean.getTerm();
      Map<String, Object> map = new HashMap<>();
      map.put("appid", appid);
      // The price is sent with every dot removed, so "1.500.000" becomes "1500000".
      map.put("price_new", price_new.replaceAll("\\.",""));
      map.put("term_max", term);
      showLoading();
      HttpUtils.doRequest("untung-home/home-calculator", map, new HttpCallback<KsHomeDetailBean>() {
        @Override
        public void success(KsHomeDetailBean data) {
          stopLoading();
          showDetailDialog(itemBean, data);
        }

        @Override
        public void error(Throwable e, String msg, int code) {
          stopLoading();
          showToast(msg);
        }
      });
    }
  }

  private void showDetailDialog(DaDaListBean itemBean, KsHomeDetailBean bean) {
    // Returns when the fragment has no activity, so no dialog is built without one.
    if (getLifecycleActivity() == null) return;
    // The dialog is built once and reused; its click listener is set again on every show.
    if (ksHomeDetailDialog == null) {
      ksHomeDetailDialog = new KsHomeDetailDialog(getLifecycleActivity());
      ksHomeDetailDialog.builder();
    }
    ksHomeDetailDialog.showDetail(itemBean, bean);
    ksHomeDetailDialog.setOnDetailDialogClickListener(dadaListBean -> {
      String appid = dadaListBean.getAppid();
      DaDaListBean.SubmitInfoBean.ApiBean api = dadaListBean.getSubmitApi();
      String cap_text = api == null ? null : api.getCap_text();
      String go_html_url = api == null ? null : api.getGo_html_url();
      // cap_text comes first: if it is non-empty it is shown and the URL is not opened. If both
      // are empty, the tap does nothing.
      if (!TextUtils.isEmpty(cap_text)) {
        Toast.makeText(getLifecycleActivity(), cap_text, Toast.LENGTH_SHORT).show();
        return;
      }

      if (!TextUtils.isEmpty(go_html_url)) {
        BDComUtil.startWebUrl(getLifecycleActivity(), go_html_url, appid);
      }
    });
    ksHomeDetailDialog.show();
  }

  /**
   * Fetches every page loaded so far in one request and replaces the list. It does nothing before
   * initView has made the adapter, or while a request is running.
   */
  public void reloadData(boolean isShow) {
    if (adapter == null || !isLoad)
      return;
    isLoad = false;
    IWantDataList(isShow, true, true);
  }

  public void scrollToTop() {
    if (dana_recycle != null) {
      dana_recycle.scrollToPosition(0);
    }
  }

  /**
   * 下拉为true，偏移重置为0
   * 上拉为false, 偏移量变大
   */
  private void refreshOrLoadMore(boolean refresh) {
    if (!isLoad) return;
    isLoad = false;
    if (refresh) {
      startIndex = 0;
      page = 1;
    } else {
      // Starting from page 1, the first load-more gives startIndex 20 and page 2, and the next
      // gives 40 and page 3.
      startIndex = limit * page;
      page = page + 1;
    }
    // Called with isShow false, so no loading dialog is shown; the pull indicator shows progress
    // instead.
    IWantDataList(false, false, refresh);
  }

  /**
   * @param isShow:Loading显示
   * @param reloadAll：加载更多参数更换
   */
  private void IWantDataList(boolean isShow, boolean reloadAll, boolean refresh) {
    Map<String, Object> map = new HashMap<>();
    // With reloadAll, one request covers all pages so far, e.g. page 3 gives start 0 and limit 60.
    map.put("start", reloadAll ? 0 : startIndex);
    map.put("limit", reloadAll ? limit * (page) : limit);
    KLog.e("map:" + map);
    if (isShow) {
      showLoading();
    }
    HttpUtils.doRequest("new-untung-products/lists", map, new HttpCallback<List<DaDaListBean>>() {

      @Override
      public void success(List<DaDaListBean> data) {
        isLoad = true;
        isLoadError = false;
        listLoaded = true;
        KLog.e("map: data.size" + data.size());
        // A response with fewer than 20 items sets noMoreData, which blocks load-more until a
        // later successful response returns at least 20.
        noMoreData = data.size() < limit;
        IGetData(data, refresh);
        stopLoading();
        if (dada_refresh != null) {
          dada_refresh.finishRefresh();
          dada_refresh.finishLoadMore();
        }
      }

      @Override
      public void error(Throwable e, String msg, int code) {
        // The flags are set the same way as on success, so a new request can start after the
        // failure.
        listLoaded = true;
        isLoad = true;
        isLoadError = true;
        // a page that did not load is asked for again on the next pull
        if (!refresh) page = page - 1;
        showToast("Data Error:" + msg);
        stopLoading();
        if (dada_refresh != null) {
          dada_refresh.finishRefresh();
          dada_refresh.finishLoadMore();
        }
      }
    });
  }

  private void IGetData(List<DaDaListBean> data, boolean refresh) {
    // refresh chooses replace or append; it differs from reloadAll, which only changes the request
    // range.
    if (refresh) {
      adapter.setData(data);
      if (dada_refresh != null) dada_refresh.finishRefresh();
    } else {
      adapter.addData(data);
      if (dada_refresh != null) dada_refresh.finishLoadMore();
    }

  }

  @Override
  public void stopLoading() {
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
  }

  @Override
  protected int setLayout() {
    return R.layout.fragment_dada;
  }


}
