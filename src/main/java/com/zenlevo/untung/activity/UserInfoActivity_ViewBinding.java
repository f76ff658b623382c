/*
 * Assigns the avatar image, nickname text and phone text views from a root view into the
 * activity's fields, and clears them on unbind. When only the activity is given, the window's
 * decor view is the root. The binding holds the activity until unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.zenlevo.untung.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.ivHeadUser = Utils.findRequiredViewAsType(source, R.id.iv_head_user, "field 'ivHeadUser'", ImageView.class);
    target.tvEditNicknameUser = Utils.findRequiredViewAsType(source, R.id.tv_edit_nickname_user, "field 'tvEditNicknameUser'", TextView.class);
    target.tvEditPhoneUser = Utils.findRequiredViewAsType(source, R.id.tv_edit_phone_user, "field 'tvEditPhoneUser'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadUser = null;
    target.tvEditNicknameUser = null;
    target.tvEditPhoneUser = null;
  }
}
