/*
 * Binds AgreementActivity's title bar and X5 web view from the inflated view by their ids, failing
 * when a view is absent or not of the expected type. unbind nulls both fields and forgets the
 * activity, so calling it twice throws IllegalStateException.
 */
package com.gartenix.treasure.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.gartenix.treasure.view.TitleBar;
import com.gartenix.treasure.view.X5WebView;

import butterknife.internal.Utils;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_info, "field 'mWebView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebView = null;
  }
}
