/*
 * Binds PayRollActivity's seven view fields to views found by id in source, then clears them again
 * on unbind. Each lookup is required, so a missing id or a view of another type fails while
 * binding, not later in use.
 */
package com.gartenix.treasure.activity.person.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.gartenix.treasure.view.TitleBar;

import butterknife.internal.Utils;

public class PayRollActivity_ViewBinding implements Unbinder {
  private PayRollActivity target;

  @UiThread
  public PayRollActivity_ViewBinding(PayRollActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvRealWage = Utils.findRequiredViewAsType(source, R.id.tv_real_wage, "field 'mTvRealWage'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvWage = Utils.findRequiredViewAsType(source, R.id.tv_wage, "field 'mTvWage'", TextView.class);
    target.mTvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'mTvTax'", TextView.class);
    target.mRecyclerWage = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mRecyclerWage'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRollActivity target = this.target;
    // unbind works once only: target is set to null here, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvRealWage = null;
    target.mTvDate = null;
    target.mTvWage = null;
    target.mTvTax = null;
    target.mRecyclerWage = null;
    target.mTvEmpty = null;
  }
}
