/*
 * Binds and clears ActiverOflxActivity's two view fields. The constructor looks up the list and
 * title bar by id under the given root view and assigns them. unbind nulls both fields and drops
 * the target, so it works only once.
 */
package com.gartenix.treasure.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.gartenix.treasure.view.TitleBar;

import butterknife.internal.Utils;

public class ActiverOflxActivity_ViewBinding implements Unbinder {
  private ActiverOflxActivity target;

  @UiThread
  public ActiverOflxActivity_ViewBinding(ActiverOflxActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or the view
    // has another type.
    target.rlActivier = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'rlActivier'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiverOflxActivity target = this.target;
    // The first unbind nulls the target, so any later call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlActivier = null;
    target.mTitleBar = null;
  }
}
