/*
 * Connects NewsListOflxActivity's annotated view fields to views found under a given root view and
 * later clears them. The constructor assigns every field in one pass, and unbind() nulls the same
 * fields and drops its reference to the activity. The bindings can be released only once: a second
 * unbind() call throws instead of clearing again.
 */
package com.gartenix.treasure.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.bratenor.common.MultipleStatusView;

import butterknife.internal.Utils;

public class NewsListOflxActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value marks the bindings as already
     * released.
     */
    private NewsListOflxActivity target;

    @UiThread
    public NewsListOflxActivity_ViewBinding(NewsListOflxActivity target, View source) {
        this.target = target;

        // Every lookup here is required. Each quoted field name is handed to Utils so that a
        // missing or mistyped view can be reported by name.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtCategoryTitle = Utils.findRequiredViewAsType(source, R.id.txt_category_title, "field 'txtCategoryTitle'", TextView.class);
        target.imgCategoryArrow = Utils.findRequiredViewAsType(source, R.id.img_category_arrow, "field 'imgCategoryArrow'", ImageView.class);
        target.layoutCategory = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'layoutCategory'", LinearLayout.class);
        target.newsListRecycler = Utils.findRequiredViewAsType(source, R.id.news_list_recycler, "field 'newsListRecycler'", RecyclerView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        // viewMaskBg is declared as a plain View, so no cast is needed and findRequiredView is
        // used without a type.
        target.viewMaskBg = Utils.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
        target.recyclerFirst = Utils.findRequiredViewAsType(source, R.id.recycler_first, "field 'recyclerFirst'", RecyclerView.class);
        target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListOflxActivity target = this.target;
        // The target is copied to a local and the field nulled before the view fields are cleared,
        // so any repeat call fails at this check rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtCategoryTitle = null;
        target.imgCategoryArrow = null;
        target.layoutCategory = null;
        target.newsListRecycler = null;
        target.contentView = null;
        target.viewMaskBg = null;
        target.recyclerFirst = null;
        target.selectLayout = null;
        target.statusView = null;
    }
}
