/*
 * Links the two ButterKnife-bound fields of SettingActivity to its layout and routes clicks on the
 * agreement row to onViewClicked. The constructor does the binding, and unbind clears the fields
 * and listener once.
 */
package com.gartenix.treasure.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.gartenix.treasure.view.CustomDrawableTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View agreementView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookup, so mTvIp is null if the layout has no tv_ip; castView for the agreement row
    // instead requires a RelativeLayout.
    target.mTvIp = Utils.findOptionalViewAsType(source, R.id.tv_ip, "field 'mTvIp'", CustomDrawableTextView.class);
    view = source.findViewById(R.id.rl_agreement);
    target.mRlAgreement = Utils.castView(view, R.id.rl_agreement, "field 'mRlAgreement'", RelativeLayout.class);
    agreementView = view;
    // The debouncing listener drops rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws, because the target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIp = null;
    target.mRlAgreement = null;

    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
