/*
 * Looks up the four views of IntegralActivity by id in a given root view and stores them in the
 * activity's fields, and unbind clears them again. The constructor fills the fields; unbind
 * releases them once.
 */
package com.gartenix.treasure.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.gartenix.treasure.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class IntegralActivity_ViewBinding implements Unbinder {
    private IntegralActivity target;

    /**
     * Each lookup throws if the id is missing from source or the view has another type, so the
     * layout must contain all four.
     */
    @UiThread
    public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
        this.target = target;

        target.mTxtScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTxtScore'", TextView.class);
        target.mIntegralRecycler = Utils.findRequiredViewAsType(source, R.id.integral_recycler, "field 'mIntegralRecycler'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    }

    /**
     * A second call throws because the first set target to null; after unbind the activity's view
     * fields are null.
     */
    @CallSuper
    @Override
    public void unbind() {
        IntegralActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtScore = null;
        target.mIntegralRecycler = null;
        target.mRefreshLayout = null;
        target.mTitleBar = null;
    }
}
