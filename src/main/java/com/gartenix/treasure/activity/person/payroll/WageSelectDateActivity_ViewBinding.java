/*
 * Looks up each view of WageSelectDateActivity by id under the given root and stores it in the
 * activity's fields, casting where a field needs a specific type. The start and end date fields
 * also get click listeners that forward to the activity's onViewClicked. unbind nulls those fields
 * and detaches the two listeners, and it can run only once: a second call throws
 * IllegalStateException.
 */
package com.gartenix.treasure.activity.person.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.view.TitleBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Assigns WageSelectDateActivity's view fields and routes clicks on the two date fields to
 * onViewClicked.
 */
public class WageSelectDateActivity_ViewBinding implements Unbinder {
  private WageSelectDateActivity target;

  /**
   * Kept so unbind can remove the click listeners after the target's own fields have been nulled.
   */
  private View startTimeView;
  private View endTimeView;

  @UiThread
  public WageSelectDateActivity_ViewBinding(final WageSelectDateActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout or has the wrong type makes the lookup
    // throw, and the description string names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    startTimeView = view;
    // DebouncingOnClickListener filters out clicks that come in quick succession, so a rapid
    // repeat does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mViewStartLine = Utils.findRequiredView(source, R.id.view_start_line, "field 'mViewStartLine'");
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mViewEndLine = Utils.findRequiredView(source, R.id.view_end_line, "field 'mViewEndLine'");
    target.mNpvYear = Utils.findRequiredViewAsType(source, R.id.npv_year, "field 'mNpvYear'", NumberPickerView.class);
    target.mNpvSeason = Utils.findRequiredViewAsType(source, R.id.npv_season, "field 'mNpvSeason'", NumberPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageSelectDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a second unbind hit the exception above.
    this.target = null;

    target.mTitleBar = null;
    target.mTvStartTime = null;
    target.mViewStartLine = null;
    target.mTvEndTime = null;
    target.mViewEndLine = null;
    target.mNpvYear = null;
    target.mNpvSeason = null;

    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
