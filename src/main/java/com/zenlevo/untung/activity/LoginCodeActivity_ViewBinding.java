/*
 * Connects LoginCodeActivity's views to its fields and sends clicks on four views to its
 * onViewClicked, under ButterKnife's Unbinder contract. Each view is found under a source root and
 * cast to the field's type. The four click targets are also kept privately, so unbind can clear
 * their listeners. unbind nulls the nine bound fields, then clears the listeners, and throws if
 * called a second time.
 */
package com.zenlevo.untung.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;
import com.zenlevo.untung.view.BDEditText;
import com.zenlevo.untung.view.BDTextView;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  private View view2131231425;

  private View view2131231458;

  private View view2131230970;

  private View view2131230971;

  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    // Searches from the window's decor view. The content view must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    // The field named tvLoginPwdTitle is bound to the tv_login_code_title view.
    target.tvLoginPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_code_title, "field 'tvLoginPwdTitle'", BDTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sms_password, "field 'tv_sms_password' and method 'onViewClicked'");
    target.tv_sms_password = Utils.castView(view, R.id.tv_sms_password, "field 'tv_sms_password'", BDTextView.class);
    view2131231425 = view;
    // Debounced, so further taps are dropped until the first one's handling has finished on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_login_sms, "field 'tv_voice_login_sms' and method 'onViewClicked'");
    target.tv_voice_login_sms = Utils.castView(view, R.id.tv_voice_login_sms, "field 'tv_voice_login_sms'", BDTextView.class);
    view2131231458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSmsPassword = Utils.findRequiredViewAsType(source, R.id.et_sms_password, "field 'etSmsPassword'", BDEditText.class);
    view = Utils.findRequiredView(source, R.id.go_login, "field 'goLogin' and method 'onViewClicked'");
    target.goLogin = Utils.castView(view, R.id.go_login, "field 'goLogin'", TextView.class);
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_login_code_privacy = Utils.findRequiredViewAsType(source, R.id.tv_login_code_privacy, "field 'tv_login_code_privacy'", TextView.class);
    target.tv_login_code_error = Utils.findRequiredViewAsType(source, R.id.tv_login_code_error, "field 'tv_login_code_error'", TextView.class);
    target.viewCode = Utils.findRequiredView(source, R.id.viewCode, "field 'viewCode'");
    target.tv_new_tips = Utils.findRequiredViewAsType(source, R.id.tv_new_tips, "field 'tv_new_tips'", LinearLayout.class);
    // go_login_pwd has a click handler but no field. It is looked up only to attach the listener
    // and to be remembered for unbind.
    view = Utils.findRequiredView(source, R.id.go_login_pwd, "method 'onViewClicked'");
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginCodeActivity target = this.target;
    // Reading target into a local first lets this guard catch a second call; after the next line
    // the binding is spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginPwdTitle = null;
    target.tv_sms_password = null;
    target.tv_voice_login_sms = null;
    target.etSmsPassword = null;
    target.goLogin = null;
    target.tv_login_code_privacy = null;
    target.tv_login_code_error = null;
    target.viewCode = null;
    target.tv_new_tips = null;

    // Each listener captures the activity. Clearing them releases that reference from the views.
    view2131231425.setOnClickListener(null);
    view2131231425 = null;
    view2131231458.setOnClickListener(null);
    view2131231458 = null;
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
  }
}
