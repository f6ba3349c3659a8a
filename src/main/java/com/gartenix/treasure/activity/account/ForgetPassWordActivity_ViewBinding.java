/*
 * Copies the two password-field views of a ForgetPassWordActivity, looked up by id under a root
 * view, into its @BindView fields, and sets them back to null on unbind. Until the constructor
 * runs, those fields are null. A second unbind throws because the target reference was already
 * cleared.
 */
package com.gartenix.treasure.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.gartenix.treasure.view.AccountLayoutView;

import butterknife.internal.Utils;

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  private ForgetPassWordActivity target;

  @UiThread
  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target, View source) {
    this.target = target;

    target.mLayoutPwd = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'mLayoutPwd'", AccountLayoutView.class);
    target.mLayoutRePwd = Utils.findRequiredViewAsType(source, R.id.layout_re_pwd, "field 'mLayoutRePwd'", AccountLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutPwd = null;
    target.mLayoutRePwd = null;
  }
}
