/*
 * Butter Knife binding for AppraisingListActivity: the constructor finds the toolbar title, the
 * toolbar and the RecyclerView in the source view and stores them in the activity's fields, and
 * unbind clears them again.
 */
package com.gartenix.treasure.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.treasure.R;

import butterknife.internal.Utils;

public class AppraisingListActivity_ViewBinding implements Unbinder {
    private AppraisingListActivity target;

    @UiThread
    public AppraisingListActivity_ViewBinding(AppraisingListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mToolberTitle = Utils.findRequiredViewAsType(source, R.id.toolber_title, "field 'mToolberTitle'", TextView.class);
        target.mIdToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mIdToolbar'", Toolbar.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppraisingListActivity target = this.target;
        // A second unbind throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolberTitle = null;
        target.mIdToolbar = null;
        target.mRecycler = null;
    }
}
