/*
 * Binds HomeFragment's layout views to its fields. Clicks on four views, the two card rows,
 * bn_mine and bn_btn_test, go to onViewClicked through debouncing listeners. The card rows are
 * stored both on the fragment and here, while bn_mine and bn_btn_test are held only here because
 * the fragment has no field for them. unbind clears every fragment field, detaches all four
 * listeners, and throws if it is called a second time.
 */
package com.zenlevo.untung.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.zenlevo.untung.view.BDTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Holds the same view as target.llLeftInfo, so unbind can still reach it after nulling the
   * fragment field.
   */
  private View llLeftInfoView;

  private View llRightInfoView;

  private View bnMineView;

  private View bnBtnTestView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", BDTextView.class);
    // The view is looked up once and cast separately, so one view serves as both the field and the
    // click source. castView fails if it is not a LinearLayoutCompat.
    view = Utils.findRequiredView(source, R.id.llLeftInfo, "field 'llLeftInfo' and method 'onViewClicked'");
    target.llLeftInfo = Utils.castView(view, R.id.llLeftInfo, "field 'llLeftInfo'", LinearLayoutCompat.class);
    llLeftInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftStatus = Utils.findRequiredViewAsType(source, R.id.tvLeftStatus, "field 'tvLeftStatus'", TextView.class);
    target.flLeftInfo = Utils.findRequiredViewAsType(source, R.id.flLeftInfo, "field 'flLeftInfo'", FrameLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", BDTextView.class);
    view = Utils.findRequiredView(source, R.id.llRightInfo, "field 'llRightInfo' and method 'onViewClicked'");
    target.llRightInfo = Utils.castView(view, R.id.llRightInfo, "field 'llRightInfo'", LinearLayoutCompat.class);
    llRightInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRightStatus = Utils.findRequiredViewAsType(source, R.id.tvRightStatus, "field 'tvRightStatus'", TextView.class);
    target.flRightInfo = Utils.findRequiredViewAsType(source, R.id.flRightInfo, "field 'flRightInfo'", FrameLayout.class);
    target.llSafeData = Utils.findRequiredViewAsType(source, R.id.llSafeData, "field 'llSafeData'", LinearLayoutCompat.class);
    target.btvSafeData = Utils.findRequiredViewAsType(source, R.id.btvSafeData, "field 'btvSafeData'", BDTextView.class);
    view = Utils.findRequiredView(source, R.id.bn_mine, "method 'onViewClicked'");
    bnMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_btn_test, "method 'onViewClicked'");
    bnBtnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Nulling target right after this check makes a repeated unbind fail loudly instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvLeft = null;
    target.llLeftInfo = null;
    target.tvLeftStatus = null;
    target.flLeftInfo = null;
    target.tvRight = null;
    target.llRightInfo = null;
    target.tvRightStatus = null;
    target.flRightInfo = null;
    target.llSafeData = null;
    target.btvSafeData = null;

    // Listeners are removed through the views held here, because the matching fragment fields were
    // nulled just above.
    llLeftInfoView.setOnClickListener(null);
    llLeftInfoView = null;
    llRightInfoView.setOnClickListener(null);
    llRightInfoView = null;
    bnMineView.setOnClickListener(null);
    bnMineView = null;
    bnBtnTestView.setOnClickListener(null);
    bnBtnTestView = null;
  }
}
