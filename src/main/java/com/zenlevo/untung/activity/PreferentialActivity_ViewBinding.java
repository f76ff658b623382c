/*
 * Butter Knife binding that finds the RecyclerView with id recyclerView and the LinearLayout with
 * id layout_unuse_coupon under the source view. It stores both in the activity's fields. The
 * one-argument constructor uses the window's decor view as the source. Unbind sets both fields to
 * null, and a second unbind throws.
 */
package com.zenlevo.untung.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;

public class PreferentialActivity_ViewBinding implements Unbinder {
  private PreferentialActivity target;

  @UiThread
  public PreferentialActivity_ViewBinding(PreferentialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferentialActivity_ViewBinding(PreferentialActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutUnuseCoupon = Utils.findRequiredViewAsType(source, R.id.layout_unuse_coupon, "field 'layoutUnuseCoupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferentialActivity target = this.target;
    // Clearing target first makes every later unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutUnuseCoupon = null;
  }
}
