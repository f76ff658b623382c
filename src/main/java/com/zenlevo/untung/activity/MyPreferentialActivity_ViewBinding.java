/*
 * Butter Knife binding that finds the TabLayout with id tablayout_coupon and the ViewPager with id
 * mxq_viewpager under the source view. It stores both in the activity's fields. The one-argument
 * constructor uses the window's decor view as the source. Unbind sets both fields to null, and a
 * second unbind throws.
 */
package com.zenlevo.untung.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.google.android.material.tabs.TabLayout;

public class MyPreferentialActivity_ViewBinding implements Unbinder {
  private MyPreferentialActivity target;

  @UiThread
  public MyPreferentialActivity_ViewBinding(MyPreferentialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPreferentialActivity_ViewBinding(MyPreferentialActivity target, View source) {
    this.target = target;

    target.tablayoutCoupon = Utils.findRequiredViewAsType(source, R.id.tablayout_coupon, "field 'tablayoutCoupon'", TabLayout.class);
    target.mxqViewpager = Utils.findRequiredViewAsType(source, R.id.mxq_viewpager, "field 'mxqViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPreferentialActivity target = this.target;
    // Clearing target first makes every later unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayoutCoupon = null;
    target.mxqViewpager = null;
  }
}
