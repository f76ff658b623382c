/*
 * Binds the login screen's views to fields of a LoginActivity and sends clicks on six of them to
 * its onViewClicked, under ButterKnife's Unbinder contract. The constructor looks up each view
 * under a source root and casts it to the field's declared type. For each clickable view it also
 * keeps the view in a private field, so that unbind can later detach its listener. unbind must run
 * once after construction: it nulls every bound field on the activity, then clears the six
 * listeners, and a second call throws.
 */
package com.zenlevo.untung.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.zenlevo.untung.view.BDEditText;
import com.zenlevo.untung.view.BDImageView;
import com.zenlevo.untung.view.BDTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that null also marks
   * the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * There is one such field per clickable view. Each holds its view only so unbind can remove the
   * click listener set on it.
   */
  private View view2131230876;

  private View view2131230875;

  private View view2131231248;

  private View view2131231328;

  private View view2131230964;

  private View view2131230970;

  /**
   * Uses the window's decor view as the search root. The activity's content view must therefore
   * already be set, or the required lookups below throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or has another type. The quoted text
    // names the field in that error message.
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", BDTextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", BDEditText.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The same instance then gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.clean_phone, "field 'cleanPhone' and method 'onViewClicked'");
    target.cleanPhone = Utils.castView(view, R.id.clean_phone, "field 'cleanPhone'", ImageButton.class);
    view2131230876 = view;
    // The debouncing listener drops further clicks until the first one's handling has finished on
    // the main thread. Rapid double taps therefore reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view funnels into the same onViewClicked, which must tell them apart by
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", BDEditText.class);
    view = Utils.findRequiredView(source, R.id.clean_password, "field 'cleanPassword' and method 'onViewClicked'");
    target.cleanPassword = Utils.castView(view, R.id.clean_password, "field 'cleanPassword'", ImageButton.class);
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_password, "field 'showPassword' and method 'onViewClicked'");
    target.showPassword = Utils.castView(view, R.id.show_password, "field 'showPassword'", BDImageView.class);
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_register, "field 'toRegister' and method 'onViewClicked'");
    target.toRegister = Utils.castView(view, R.id.to_register, "field 'toRegister'", TextView.class);
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_login, "field 'goLogin' and method 'onViewClicked'");
    target.goLogin = Utils.castView(view, R.id.go_login, "field 'goLogin'", TextView.class);
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoginPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_login_privacy, "field 'tvLoginPrivacy'", TextView.class);
    target.tv_login_error = Utils.findRequiredViewAsType(source, R.id.tv_login_error, "field 'tv_login_error'", TextView.class);
    // viewPhone is bound as a plain View, so no type is checked beyond the view being found.
    target.viewPhone = Utils.findRequiredView(source, R.id.viewPhone, "field 'viewPhone'");
    target.llSafeData = Utils.findRequiredViewAsType(source, R.id.llSafeData, "field 'llSafeData'", LinearLayoutCompat.class);
    target.btvSafeData = Utils.findRequiredViewAsType(source, R.id.btvSafeData, "field 'btvSafeData'", BDTextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Reading target into a local first lets this guard detect a repeat call; after the next line
    // the binding is spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginTitle = null;
    target.etPhone = null;
    target.cleanPhone = null;
    target.etPassword = null;
    target.cleanPassword = null;
    target.showPassword = null;
    target.toRegister = null;
    target.forgetPassword = null;
    target.goLogin = null;
    target.tvLoginPrivacy = null;
    target.tv_login_error = null;
    target.viewPhone = null;
    target.llSafeData = null;
    target.btvSafeData = null;

    // The listeners capture the activity. Clearing them stops the views from holding it through
    // this binding.
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131231328.setOnClickListener(null);
    view2131231328 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
  }
}
