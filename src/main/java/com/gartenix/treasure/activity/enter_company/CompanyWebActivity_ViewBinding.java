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

import unnamed.SafeClickListener;
import unnamed.ViewFinder;

public class CompanyWebActivity_ViewBinding implements Unbinder {
  private CompanyWebActivity target;

  private View imgBackView;

  @UiThread
  public CompanyWebActivity_ViewBinding(final CompanyWebActivity target, View source) {
    this.target = target;

    View view;
    target.mProgress = ViewFinder.findViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mWebLayout = ViewFinder.findViewAsType(source, R.id.web_layout, "field 'mWebLayout'", LinearLayout.class);
    target.mTxtTitle = ViewFinder.findViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = ViewFinder.findView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = ViewFinder.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View p) {
        target.onClick(p);
      }
    });
    target.mSmartRefreshLayout = ViewFinder.findViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyWebActivity target = this.target;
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
