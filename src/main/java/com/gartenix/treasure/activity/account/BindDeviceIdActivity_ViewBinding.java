/*
 * Copies seven views of a BindDeviceIdActivity, looked up by id under a root view, into that
 * activity's fields, and sets those fields back to null on unbind. The constructor uses
 * ButterKnife's Utils.findRequiredViewAsType, which fails at binding time if an id is absent or
 * its view has the wrong type. unbind may run only once per binding.
 */
package com.gartenix.treasure.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.gartenix.treasure.view.AccountLayoutView;
import com.gartenix.treasure.view.TitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public class BindDeviceIdActivity_ViewBinding implements Unbinder {
  private BindDeviceIdActivity target;

  @UiThread
  public BindDeviceIdActivity_ViewBinding(BindDeviceIdActivity target, View source) {
    this.target = target;

    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", SimpleDraweeView.class);
    target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", AccountLayoutView.class);
    target.mLayoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'mLayoutCode'", AccountLayoutView.class);
    target.mImgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'mImgCode'", SimpleDraweeView.class);
    target.mBtnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'mBtnBind'", Button.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceIdActivity target = this.target;
    // A second call finds target already null and throws, so the fields are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binder stops holding the
    // activity whatever happens next.
    this.target = null;

    target.mImgBg = null;
    target.mLayoutPhone = null;
    target.mLayoutCode = null;
    target.mImgCode = null;
    target.mBtnBind = null;
    target.mTvCode = null;
    target.mTitleBar = null;
  }
}
