/*
 * Finds the title bar and recycler view of SummaryActivity's layout by id and stores them in its
 * fields; unbind sets them back to null. Both lookups are optional, so a missing id leaves the
 * field null instead of failing. A second unbind throws IllegalStateException.
 */
package com.gartenix.treasure.activity.enter_company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.gartenix.treasure.view.TitleBar;

import butterknife.internal.Utils;

public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  @UiThread
  public SummaryActivity_ViewBinding(SummaryActivity target, View source) {
    // target is kept only so that unbind can clear its fields later.
    this.target = target;

    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mSummaryRecycler = Utils.findOptionalViewAsType(source, R.id.summary_recycler, "field 'mSummaryRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSummaryRecycler = null;
  }
}
