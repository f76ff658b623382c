/*
 * Binds RegisterNewActivity's layoutRegister field to the view with id layout_register, and clears
 * that field again on unbind.
 */
package com.zenlevo.untung.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.zenlevo.untung.view.RegistLayout;

public class RegisterNewActivity_ViewBinding implements Unbinder {
  private RegisterNewActivity target;

  public RegisterNewActivity_ViewBinding(RegisterNewActivity target) {
    // With no explicit source, the window's decor view is searched, covering the whole content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterNewActivity_ViewBinding(RegisterNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the view is absent or of another type.
    target.layoutRegister = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layoutRegister'", RegistLayout.class);
  }

  @Override
  public void unbind() {
    RegisterNewActivity target = this.target;
    // Unbinding twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRegister = null;
  }
}
