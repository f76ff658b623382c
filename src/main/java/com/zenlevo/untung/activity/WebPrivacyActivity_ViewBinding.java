/*
 * Binds the activity's bdWebview field to the WebView with id webview, searching the window's
 * decor view unless another root is passed. The first unbind sets the field back to null, and any
 * later unbind throws.
 */
package com.zenlevo.untung.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlevo.untung.R;

public class WebPrivacyActivity_ViewBinding implements Unbinder {
  private WebPrivacyActivity target;

  public WebPrivacyActivity_ViewBinding(WebPrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebPrivacyActivity_ViewBinding(WebPrivacyActivity target, View source) {
    this.target = target;

    target.bdWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'bdWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    WebPrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bdWebview = null;
  }
}
