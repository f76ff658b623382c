/*
 * Binds the views of a DadaFragment layout to the fragment's fields. It also sends clicks on
 * bn_mian_list to the fragment's onViewClicked through a debouncing listener. The constructor
 * looks up each required view in the given source view and fails on a missing or wrongly typed
 * one. unbind later clears those fields and the listener. It may run only once, because a second
 * call finds the target already null and throws.
 */
package com.zenlevo.untung.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DadaFragment_ViewBinding implements Unbinder {
  private DadaFragment target;

  /**
   * Kept so unbind can detach its click listener, since the fragment has no field for this view.
   */
  private View bnMianListView;

  public DadaFragment_ViewBinding(final DadaFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtMain = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'txtMain'", TextView.class);
    target.dana_recycle = Utils.findRequiredViewAsType(source, R.id.dana_recycle, "field 'dana_recycle'", RecyclerView.class);
    target.dada_refresh = Utils.findRequiredViewAsType(source, R.id.dada_refresh, "field 'dada_refresh'", SmartRefreshLayout.class);
    target.llRecycler = Utils.findRequiredViewAsType(source, R.id.llRecycler, "field 'llRecycler'", LinearLayoutCompat.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayoutCompat.class);
    // The description string names the method, so the error for a missing view says what needed
    // it.
    view = Utils.findRequiredView(source, R.id.bn_mian_list, "method 'onViewClicked'");
    bnMianListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DadaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of clearing again.
    this.target = null;

    target.toolbar = null;
    target.txtMain = null;
    target.dana_recycle = null;
    target.dada_refresh = null;
    target.llRecycler = null;
    target.llInfo = null;

    bnMianListView.setOnClickListener(null);
    bnMianListView = null;
  }
}
