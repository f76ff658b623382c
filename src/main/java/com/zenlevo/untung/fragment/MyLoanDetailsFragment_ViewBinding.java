/*
 * Assigns the five view fields of a MyLoanDetailsFragment from a view tree by resource ID and
 * clears them again in unbind; no listeners are attached. Each lookup throws if its view is
 * missing or of another class.
 */
package com.zenlevo.untung.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyLoanDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind throws at the guard.
     */
    private MyLoanDetailsFragment target;

    public MyLoanDetailsFragment_ViewBinding(MyLoanDetailsFragment target, View source) {
      this.target = target;

      target.myloandetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.myloandetails_recyclerView, "field 'myloandetailsRecyclerView'", RecyclerView.class);
      target.myloandetailsRefresh = Utils.findRequiredViewAsType(source, R.id.myloandetails_refresh, "field 'myloandetailsRefresh'", SmartRefreshLayout.class);
      target.myPinjamHint = Utils.findRequiredViewAsType(source, R.id.my_pinjam_hint, "field 'myPinjamHint'", TextView.class);
      target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
      target.btn_change = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btn_change'", TextView.class);
    }

    @Override
    public void unbind() {
      MyLoanDetailsFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Cleared before the fields so that a repeated call is caught even if a later step fails.
      this.target = null;

      target.myloandetailsRecyclerView = null;
      target.myloandetailsRefresh = null;
      target.myPinjamHint = null;
      target.nodata = null;
      target.btn_change = null;
    }
  }
