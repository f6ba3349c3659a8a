/*
 * Wires PingActivity's annotated views and its click handler. The constructor finds each required
 * view, casts the buttons to Button, gives all six a debouncing listener that calls
 * onViewClicked(), and keeps the clicked views so unbind() can later detach those listeners.
 * unbind() runs once: it nulls the activity fields, removes the six listeners and clears its own
 * references, and a second call throws.
 */
package com.gartenix.treasure.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.bratenor.common.MultipleStatusView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind(); the null check in unbind() relies on
     * it.
     */
    private PingActivity target;

    /**
     * Each button is kept apart from the activity field so its listener can still be removed in
     * unbind() after the activity fields are nulled.
     */
    private View btnInView;
    private View btnExView;
    private View btnIn1View;
    private View btnIn2View;
    private View btnEx2View;
    private View btnEx3View;

    /**
     * target is final because the anonymous listeners capture it and call its onViewClicked().
     */
    @UiThread
    public PingActivity_ViewBinding(final PingActivity target, View source) {
        this.target = target;

        View view;
        // For each clickable view the lookup text names both the field and the method, so a
        // missing view reports both; castView then checks that the found view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_in, "field 'mBtnIn' and method 'onViewClicked'");
        target.mBtnIn = Utils.castView(view, R.id.btn_in, "field 'mBtnIn'", Button.class);
        btnInView = view;
        // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession, so
        // rapid taps do not each reach onViewClicked().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvInResult = Utils.findRequiredViewAsType(source, R.id.tv_in_result, "field 'mTvInResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ex, "field 'mBtnEx' and method 'onViewClicked'");
        target.mBtnEx = Utils.castView(view, R.id.btn_ex, "field 'mBtnEx'", Button.class);
        btnExView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvExResult = Utils.findRequiredViewAsType(source, R.id.tv_ex_result, "field 'mTvExResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_in_1, "field 'mBtnIn1' and method 'onViewClicked'");
        target.mBtnIn1 = Utils.castView(view, R.id.btn_in_1, "field 'mBtnIn1'", Button.class);
        btnIn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvInResult1 = Utils.findRequiredViewAsType(source, R.id.tv_in_result_1, "field 'mTvInResult1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_in_2, "field 'mBtnIn2' and method 'onViewClicked'");
        target.mBtnIn2 = Utils.castView(view, R.id.btn_in_2, "field 'mBtnIn2'", Button.class);
        btnIn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvInResult3 = Utils.findRequiredViewAsType(source, R.id.tv_in_result_3, "field 'mTvInResult3'", TextView.class);
        // mStatusView is bound in the middle of the button sequence; the order of lookups does not
        // matter because each one only reads from source.
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", MultipleStatusView.class);
        view = Utils.findRequiredView(source, R.id.btn_ex_2, "field 'mBtnEx2' and method 'onViewClicked'");
        target.mBtnEx2 = Utils.castView(view, R.id.btn_ex_2, "field 'mBtnEx2'", Button.class);
        btnEx2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvExResult2 = Utils.findRequiredViewAsType(source, R.id.tv_ex_result_2, "field 'mTvExResult2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ex_3, "field 'mBtnEx3' and method 'onViewClicked'");
        target.mBtnEx3 = Utils.castView(view, R.id.btn_ex_3, "field 'mBtnEx3'", Button.class);
        btnEx3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvExResult3 = Utils.findRequiredViewAsType(source, R.id.tv_ex_result_3, "field 'mTvExResult3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is taken into a local and the field nulled first, so the null check makes a
        // second unbind() throw rather than clear the views twice.
        PingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnIn = null;
        target.mTvInResult = null;
        target.mBtnEx = null;
        target.mTvExResult = null;
        target.mBtnIn1 = null;
        target.mTvInResult1 = null;
        target.mBtnIn2 = null;
        target.mTvInResult3 = null;
        target.mStatusView = null;
        target.mBtnEx2 = null;
        target.mTvExResult2 = null;
        target.mBtnEx3 = null;
        target.mTvExResult3 = null;

        // Listeners are removed before the saved views are dropped; each listener captures target,
        // so a view that outlives the binding would otherwise still reach the activity through it.
        btnInView.setOnClickListener(null);
        btnInView = null;
        btnExView.setOnClickListener(null);
        btnExView = null;
        btnIn1View.setOnClickListener(null);
        btnIn1View = null;
        btnIn2View.setOnClickListener(null);
        btnIn2View = null;
        btnEx2View.setOnClickListener(null);
        btnEx2View = null;
        btnEx3View.setOnClickListener(null);
        btnEx3View = null;
    }
}
