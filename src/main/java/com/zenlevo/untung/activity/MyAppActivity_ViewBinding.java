/*
 * Butter Knife binding that finds the RecyclerView with id recyclerView_my_app under the source
 * view and stores it in the activity field. The one-argument constructor uses the window's decor
 * view as the source. A missing or wrongly typed view fails at bind time rather than on first use.
 */
package com.zenlevo.untung.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;

public class MyAppActivity_ViewBinding implements Unbinder {
  private MyAppActivity target;

  @UiThread
  public MyAppActivity_ViewBinding(MyAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAppActivity_ViewBinding(MyAppActivity target, View source) {
    this.target = target;

    target.recyclerViewMyApp = Utils.findRequiredViewAsType(source, R.id.recyclerView_my_app, "field 'recyclerViewMyApp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMyApp = null;
  }
}
