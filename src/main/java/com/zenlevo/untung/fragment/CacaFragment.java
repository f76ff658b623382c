/*
 * Shows an installment list with a banner taken from a second endpoint. The first load and each
 * pull-to-refresh ask for 10 items from offset 0 and fetch the banner again. Load-more asks for 5
 * more items, starting at the adapter's current item count. The refresh flag, set by the listener
 * before a request, is read when the response arrives and decides whether the list is replaced or
 * appended. The notif flag is passed along with the banner URL.
 */
package com.zenlevo.untung.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlevo.untung.R;
import com.zenlevo.untung.adapter.CacaAdapter;
import com.zenlevo.untung.base.BaseFragment;
import com.zenlevo.untung.http.HttpCallback;
import com.zenlevo.untung.http.HttpUtils;
import com.zenlevo.untung.http.bean.CaCaListBean;
import com.zenlevo.untung.http.bean.MyBannerBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacaFragment extends BaseFragment {


  @BindView(R.id.dana_recycle)
  RecyclerView danaRecycle;
  @BindView(R.id.dada_refresh)
  SmartRefreshLayout dadaRefresh;
  private CacaAdapter adapter;
  /**
   * Set before each list request and read in LoadCaList when the response arrives, so a reply is
   * handled by the mode of the latest request.
   */
  private boolean refresh = true;
  /**
   * Cleared on each pull-to-refresh and set when refreshed list data is applied. Its value at
   * setBanner therefore depends on whether the list or the banner response arrives first.
   */
  private boolean notif = false;

  @Override
  protected void initView() {
    super.initView();
    adapter = new CacaAdapter(context);
    danaRecycle.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    danaRecycle.setAdapter(adapter);

    dadaRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        refresh = false;
        // The adapter's product count (the header row not counted) is used as the next start
        // offset, so pages follow on from what is already shown.
        IWantDataList(adapter.getDataItem(), 5);
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        notif = false;
        refresh = true;
        IWantDataList(0, 10);
        getBannel();
      }
    });
  }

  @Override
  protected void initData() {
    super.initData();
    // Only the list callbacks, on success or error, call stopLoading; the banner request does not.
    showLoading();
    getBannel();
    IWantDataList(0, 10);

  }

  private void getBannel() {
    Map<String, Object> map = new HashMap<>();
    map.put("banner_type", 1);
    HttpUtils.doRequest("untung-banners/lists", map, new HttpCallback<MyBannerBean>() {
      @Override
      public void success(MyBannerBean data) {
        LoadCaBanner(data);
      }

      // A banner failure makes no adapter call.
      @Override
      public void error(Throwable e, String msg, int code) {
      }
    });
  }

  private void IWantDataList(int start, int limit) {
    Map<String, Object> map = new HashMap<>();
    map.put("limit", limit);
    map.put("start", start);
    HttpUtils.doRequest("untung-installments/lists", map, new HttpCallback<List<CaCaListBean>>() {
      @Override
      public void success(List<CaCaListBean> data) {
        stopLoading();
        LoadCaList(data);
      }

      @Override
      public void error(Throwable e, String msg, int code) {
        stopLoading();
        // Both indicators are ended here, whichever one the failed request started.
        dadaRefresh.finishRefresh();
        dadaRefresh.finishLoadMore();
      }
    });
  }

  private void LoadCaBanner(MyBannerBean data) {
    if (data != null) {
      // Each filter word whose jump_type is 2 sends its jump_url to the adapter.
      for (int i = 0; i < data.getFilter_words().size(); i++) {
        if (data.getFilter_words().get(i).getJump_type() == 2) {
          adapter.setBanner(data.getFilter_words().get(i).getJump_url(), notif);
        }
      }
    }
  }

  private void LoadCaList(List<CaCaListBean> data) {
    // A refresh replaces the adapter data and ends the refresh indicator; a load-more appends and
    // ends the load-more indicator.
    if (refresh) {
      notif = true;
      adapter.setData(data);
      dadaRefresh.finishRefresh();
    } else {
      adapter.addData(data);
      dadaRefresh.finishLoadMore();
    }
  }

  @Override
  protected int setLayout() {
    return R.layout.fragment_caca;
  }
}
