/*
 * Connects UserFragment's ButterKnife fields to views in the inflated layout and sends clicks from
 * six views to UserFragment.itemClick. The constructor looks up each view by id, failing if one is
 * missing, assigns the typed fields and attaches debouncing listeners. It keeps its own reference
 * to each clickable view so that unbind can detach the listeners later. unbind nulls every field
 * and listener, and it can succeed only once.
 */
package com.gartenix.treasure.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.treasure.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a second unbind finds null and throws.
   */
  private UserFragment target;

  /**
   * Kept so that unbind can remove the listeners, including those on the two views that have no
   * field in the fragment.
   */
  private View rlPostMessageView;
  private View rlCommunityView;
  private View rlGrowthRecordView;
  private View rlPayRollView;
  private View mistakeView;
  private View postScoreView;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_post_message, "field 'rlPostMessage' and method 'itemClick'");
    target.rlPostMessage = Utils.castView(view, R.id.rl_post_message, "field 'rlPostMessage'", RelativeLayout.class);
    rlPostMessageView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_community, "field 'mRlCommunity' and method 'itemClick'");
    target.mRlCommunity = Utils.castView(view, R.id.rl_community, "field 'mRlCommunity'", RelativeLayout.class);
    rlCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    // Views that need no click handling are looked up and cast in a single call.
    target.mTxtStudentLevel = Utils.findRequiredViewAsType(source, R.id.txt_student_level, "field 'mTxtStudentLevel'", TextView.class);
    target.mTxtStudentIntegral = Utils.findRequiredViewAsType(source, R.id.txt_student_integral, "field 'mTxtStudentIntegral'", TextView.class);
    target.mTxtLecturerLevel = Utils.findRequiredViewAsType(source, R.id.txt_lecturer_level, "field 'mTxtLecturerLevel'", TextView.class);
    target.mLayoutLecturerLevel = Utils.findRequiredViewAsType(source, R.id.layout_lecturer_level, "field 'mLayoutLecturerLevel'", LinearLayout.class);
    target.mTxtLecturerIntegral = Utils.findRequiredViewAsType(source, R.id.txt_lecturer_integral, "field 'mTxtLecturerIntegral'", TextView.class);
    target.mLayoutLecturerIntegral = Utils.findRequiredViewAsType(source, R.id.layout_lecturer_integral, "field 'mLayoutLecturerIntegral'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_growth_record, "field 'mRlGrowthRecord' and method 'itemClick'");
    target.mRlGrowthRecord = Utils.castView(view, R.id.rl_growth_record, "field 'mRlGrowthRecord'", RelativeLayout.class);
    rlGrowthRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_roll, "field 'mRlPayRoll' and method 'itemClick'");
    target.mRlPayRoll = Utils.castView(view, R.id.rl_pay_roll, "field 'mRlPayRoll'", RelativeLayout.class);
    rlPayRollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    // Only the click is bound here; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.layout_mistake, "method 'itemClick'");
    mistakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_post_score, "method 'itemClick'");
    postScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // Rejects a repeated unbind instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPostMessage = null;
    target.mRlCommunity = null;
    target.mTxtStudentLevel = null;
    target.mTxtStudentIntegral = null;
    target.mTxtLecturerLevel = null;
    target.mLayoutLecturerLevel = null;
    target.mTxtLecturerIntegral = null;
    target.mLayoutLecturerIntegral = null;
    target.mRlGrowthRecord = null;
    target.mRlPayRoll = null;

    // Detaching the listeners drops their hold on the fragment, which they reach through the
    // captured target.
    rlPostMessageView.setOnClickListener(null);
    rlPostMessageView = null;
    rlCommunityView.setOnClickListener(null);
    rlCommunityView = null;
    rlGrowthRecordView.setOnClickListener(null);
    rlGrowthRecordView = null;
    rlPayRollView.setOnClickListener(null);
    rlPayRollView = null;
    mistakeView.setOnClickListener(null);
    mistakeView = null;
    postScoreView.setOnClickListener(null);
    postScoreView = null;
  }
}
