/*
 * Binds WebExamActivity's progress bar and web layout container from the inflated view by id,
 * failing when either view is missing or has the wrong type. unbind clears both fields and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.gartenix.treasure.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.gartenix.treasure.R;

import butterknife.internal.Utils;

public class WebExamActivity_ViewBinding implements Unbinder {
  private WebExamActivity target;

  @UiThread
  public WebExamActivity_ViewBinding(WebExamActivity target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mWebLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'mWebLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mWebLayout = null;
  }
}
