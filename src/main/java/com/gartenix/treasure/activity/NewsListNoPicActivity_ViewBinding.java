/*
 * Binds NewsListNoPicActivity's ten @BindView fields to views found under a root view and clears
 * them on unbind. The constructor looks up each id in source, checks it against the field's type
 * and writes it into the activity; unbind nulls the same ten fields. An instance serves one
 * binding only: a second unbind throws.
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

public class NewsListNoPicActivity_ViewBinding implements Unbinder {
  private NewsListNoPicActivity target;

  @UiThread
  public NewsListNoPicActivity_ViewBinding(NewsListNoPicActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately with the quoted field description when the layout lacks the id
    // or holds a view of another type, so a layout mismatch shows up at bind time instead of at
    // first use.
    target.mNewsListRecycler = Utils.findRequiredViewAsType(source, R.id.news_list_recycler, "field 'mNewsListRecycler'", RecyclerView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTxtCategoryTitle = Utils.findRequiredViewAsType(source, R.id.txt_category_title, "field 'mTxtCategoryTitle'", TextView.class);
    target.mImgCategoryArrow = Utils.findRequiredViewAsType(source, R.id.img_category_arrow, "field 'mImgCategoryArrow'", ImageView.class);
    target.mLayoutCategory = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'mLayoutCategory'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
    // Declared as a plain View, so only the view's presence is checked, not its type.
    target.mViewMaskBg = Utils.findRequiredView(source, R.id.view_mask_bg, "field 'mViewMaskBg'");
    target.mRecyclerFirst = Utils.findRequiredViewAsType(source, R.id.recycler_first, "field 'mRecyclerFirst'", RecyclerView.class);
    target.mSelectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'mSelectLayout'", LinearLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListNoPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a repeated unbind fail at the check above
    // instead of running twice.
    this.target = null;

    target.mNewsListRecycler = null;
    target.mImgBack = null;
    target.mTxtCategoryTitle = null;
    target.mImgCategoryArrow = null;
    target.mLayoutCategory = null;
    target.mContentView = null;
    target.mViewMaskBg = null;
    target.mRecyclerFirst = null;
    target.mSelectLayout = null;
    target.mStatusView = null;
  }
}
