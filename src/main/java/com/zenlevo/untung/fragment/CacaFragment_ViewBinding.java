/*
 * Fills in the recycler view and refresh-layout fields of a CacaFragment by looking up their ids
 * in the inflated view, and sets them back to null on unbind.
 */
package com.zenlevo.untung.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CacaFragment_ViewBinding implements Unbinder {
  private CacaFragment target;

  @UiThread
  public CacaFragment_ViewBinding(CacaFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so a layout mismatch fails at bind time.
    target.danaRecycle = Utils.findRequiredViewAsType(source, R.id.dana_recycle, "field 'danaRecycle'", RecyclerView.class);
    target.dadaRefresh = Utils.findRequiredViewAsType(source, R.id.dada_refresh, "field 'dadaRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacaFragment target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.danaRecycle = null;
    target.dadaRefresh = null;
  }
}
