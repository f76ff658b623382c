package com.zenlevo.untung.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  private View view7f080132;

  private View view7f080150;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
    this.target = target;

    View view;
    target.ll_launcher = Utils.findRequiredViewAsType(source, R.id.ll_launcher, "field 'll_launcher'", LinearLayout.class);
    target.fl_splash = Utils.findRequiredViewAsType(source, R.id.fl_splash, "field 'fl_splash'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_splash, "field 'iv_splash' and method 'doClick'");
    target.iv_splash = Utils.castView(view, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
    view7f080132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
    target.tv_skip_time = Utils.findRequiredViewAsType(source, R.id.tv_skip_time, "field 'tv_skip_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_skip, "method 'doClick'");
    view7f080150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_launcher = null;
    target.fl_splash = null;
    target.iv_splash = null;
    target.tv_skip_time = null;

    view7f080132.setOnClickListener(null);
    view7f080132 = null;
    view7f080150.setOnClickListener(null);
    view7f080150 = null;
  }
}
