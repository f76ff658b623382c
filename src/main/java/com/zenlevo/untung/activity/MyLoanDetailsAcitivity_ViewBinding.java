/*
 * Butter Knife binding that finds the SlidingTabLayout with id tab_order and the ViewPager with id
 * myloan_viewpager under the source view. It stores both in the activity's fields. The
 * one-argument constructor uses the window's decor view as the source. Unbind sets both fields to
 * null, and a second unbind throws.
 */
package com.zenlevo.untung.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyLoanDetailsAcitivity_ViewBinding implements Unbinder {
  private MyLoanDetailsAcitivity target;

  @UiThread
  public MyLoanDetailsAcitivity_ViewBinding(MyLoanDetailsAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLoanDetailsAcitivity_ViewBinding(MyLoanDetailsAcitivity target, View source) {
    this.target = target;

    target.tablayoutMyloan = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'tablayoutMyloan'", SlidingTabLayout.class);
    target.myloanViewpager = Utils.findRequiredViewAsType(source, R.id.myloan_viewpager, "field 'myloanViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoanDetailsAcitivity target = this.target;
    // Clearing target first makes every later unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayoutMyloan = null;
    target.myloanViewpager = null;
  }
}
