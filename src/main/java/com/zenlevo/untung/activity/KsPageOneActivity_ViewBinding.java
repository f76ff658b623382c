/*
 * Wires clicks on bn_one_page to KsPageOneActivity.onClick through a debouncing listener, and
 * removes that listener in unbind, which may run only once.
 */
package com.zenlevo.untung.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;

public class KsPageOneActivity_ViewBinding implements Unbinder {
  private KsPageOneActivity target;

  private View bnOnePageView;

  public KsPageOneActivity_ViewBinding(KsPageOneActivity target) {
    // Uses the window's decor view as the root that is searched for the button.
    this(target, target.getWindow().getDecorView());
  }

  public KsPageOneActivity_ViewBinding(final KsPageOneActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no bn_one_page; the text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.bn_one_page, "method 'onClick'");
    bnOnePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    bnOnePageView.setOnClickListener(null);
    bnOnePageView = null;
  }
}
