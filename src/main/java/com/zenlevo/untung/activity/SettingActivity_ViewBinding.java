/*
 * Looks up the three settings views in a root view and stores them in the activity's fields, then
 * clears those fields on unbind. The one-argument constructor uses the window's decor view as the
 * root. unbind may run only once; a second call throws IllegalStateException.
 */
package com.zenlevo.untung.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change that breaks a field fails here, at bind time.
    target.cleanDataSizeTv = Utils.findRequiredViewAsType(source, R.id.clean_data_size_tv, "field 'cleanDataSizeTv'", TextView.class);
    target.cleanLayout = Utils.findRequiredViewAsType(source, R.id.clean_layout, "field 'cleanLayout'", RelativeLayout.class);
    target.tvLoginOut = Utils.findRequiredViewAsType(source, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cleanDataSizeTv = null;
    target.cleanLayout = null;
    target.tvLoginOut = null;
  }
}
