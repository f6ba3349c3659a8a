/*
 * Finds the views of CompanyWebActivity's layout by id, stores them in its fields, and forwards
 * clicks on the back image to onClick. unbind clears those fields and removes the click listener.
 * The activity gets this object from ButterKnife.bind in initView and calls unbind at the end of
 * onDestroy.
 */
package com.gartenix.treasure.activity.enter_company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompanyWebActivity_ViewBinding implements Unbinder {
  private CompanyWebActivity target;

  private View imgBackView;

  @UiThread
  public CompanyWebActivity_ViewBinding(final CompanyWebActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave a field null when the layout has no view with that id, instead of
    // throwing.
    target.mProgress = Utils.findOptionalViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mWebLayout = Utils.findOptionalViewAsType(source, R.id.web_layout, "field 'mWebLayout'", LinearLayout.class);
    target.mTxtTitle = Utils.findOptionalViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = source.findViewById(R.id.img_back);
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Kept so that unbind can remove the click listener from the same view later.
    imgBackView = view;
    // The debouncing listener drops rapid repeat taps, then passes the view to onClick, which
    // finishes the activity for img_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.mSmartRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyWebActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mWebLayout = null;
    target.mTxtTitle = null;
    target.mImgBack = null;
    target.mSmartRefreshLayout = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
