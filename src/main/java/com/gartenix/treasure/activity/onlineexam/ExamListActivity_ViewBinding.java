/*
 * Connects ExamListActivity's bound fields to views found under a root view and routes six click
 * targets to its onClick. The constructor fills each field, failing if a required view is missing
 * or of the wrong type, and keeps the clickable views so unbind can later detach their listeners.
 * unbind clears the activity's fields and those listeners once; a second call throws.
 */
package com.gartenix.treasure.activity.onlineexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.gartenix.treasure.view.CustomDrawableTextView;
import com.gartenix.treasure.view.IconCenterEditText;
import com.gartenix.treasure.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExamListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private ExamListActivity target;

    /**
     * The six clickable views are kept only so unbind can remove their listeners.
     */
    private View viewTxtCancel;
    private View viewTxtSubmit;
    private View viewImgClear;
    private View viewLayoutEndTime;
    private View viewLayoutStartTime;
    private View viewLayoutContent;

    @UiThread
    public ExamListActivity_ViewBinding(final ExamListActivity target, View source) {
        this.target = target;

        View view;
        // Looks the view up by id and casts it; the quoted description names the field in the
        // exception thrown when the view is absent or of another class.
        target.mExamListRecycler = Utils.findRequiredViewAsType(source, R.id.rl_exam_list, "field 'mExamListRecycler'", RecyclerView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mStatusRecycler = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'mStatusRecycler'", RecyclerView.class);
        target.mLayoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mLayoutFilter'", RelativeLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mTxtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'mTxtStartTime'", CustomDrawableTextView.class);
        target.mTxtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'mTxtEndTime'", CustomDrawableTextView.class);
        // Clickable views are found and cast in two steps, so the same view both fills the field
        // and receives the listener.
        view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'onClick'");
        target.mTxtCancel = Utils.castView(view, R.id.txt_cancel, "field 'mTxtCancel'", TextView.class);
        viewTxtCancel = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after one already
        // handled, then forwards to target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_submit, "field 'mTxtSubmit' and method 'onClick'");
        target.mTxtSubmit = Utils.castView(view, R.id.txt_submit, "field 'mTxtSubmit'", TextView.class);
        viewTxtSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", IconCenterEditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onClick'");
        target.mImgClear = Utils.castView(view, R.id.img_clear, "field 'mImgClear'", ImageView.class);
        viewImgClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_end_time, "field 'mLayoutEnd' and method 'onClick'");
        target.mLayoutEnd = Utils.castView(view, R.id.layout_end_time, "field 'mLayoutEnd'", LinearLayout.class);
        viewLayoutEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_start_time, "field 'mLayoutStart' and method 'onClick'");
        target.mLayoutStart = Utils.castView(view, R.id.layout_start_time, "field 'mLayoutStart'", LinearLayout.class);
        viewLayoutStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent' and method 'onClick'");
        target.mLayoutContent = Utils.castView(view, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        viewLayoutContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutSearchParent = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearchParent'", RelativeLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamListActivity target = this.target;
        // Guards against a second unbind, since the fields and listeners were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later call hits the guard above.
        this.target = null;

        // Nulling each field drops the activity's references into the view hierarchy.
        target.mExamListRecycler = null;
        target.mTitleBar = null;
        target.mStatusRecycler = null;
        target.mLayoutFilter = null;
        target.mDrawerLayout = null;
        target.mTxtStartTime = null;
        target.mTxtEndTime = null;
        target.mTxtCancel = null;
        target.mTxtSubmit = null;
        target.mEditSearch = null;
        target.mImgClear = null;
        target.mLayoutEnd = null;
        target.mLayoutStart = null;
        target.mLayoutContent = null;
        target.mLayoutSearchParent = null;
        target.smartRefreshLayout = null;

        // Detaching each listener drops the views' hold on the listener objects, which reference
        // the activity through target.
        viewTxtCancel.setOnClickListener(null);
        viewTxtCancel = null;
        viewTxtSubmit.setOnClickListener(null);
        viewTxtSubmit = null;
        viewImgClear.setOnClickListener(null);
        viewImgClear = null;
        viewLayoutEndTime.setOnClickListener(null);
        viewLayoutEndTime = null;
        viewLayoutStartTime.setOnClickListener(null);
        viewLayoutStartTime = null;
        viewLayoutContent.setOnClickListener(null);
        viewLayoutContent = null;
    }
}
