/*
 * Binds MediaActivity's view fields to the views under a given root by id, and clears them again.
 * The constructor looks up each required view and casts it to the field's type, and unbind nulls
 * the same fields and drops the target, so each binding can be released once. The fields are
 * assigned directly from this class, so in MediaActivity they must be visible to the package
 * rather than private.
 */
package com.gartenix.treasure.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.facebook.drawee.view.SimpleDraweeView;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

import butterknife.internal.Utils;

public class MediaActivity_ViewBinding implements Unbinder {
    private MediaActivity target;

    @UiThread
    public MediaActivity_ViewBinding(MediaActivity target, View source) {
        this.target = target;

        // The clicks are set by the activity itself in initListener, so only the fields are bound.
        target.mImgPlayNeedle = Utils.findRequiredViewAsType(source, R.id.img_play_needle, "field 'mImgPlayNeedle'", SimpleDraweeView.class);
        // findRequiredViewAsType throws when no view has the id or the view is not of the given
        // class, and the description string names the field in that message.
        target.mImgCourseCover = Utils.findRequiredViewAsType(source, R.id.img_course_cover, "field 'mImgCourseCover'", SimpleDraweeView.class);
        target.mStart = Utils.findRequiredViewAsType(source, R.id.start, "field 'mStart'", ENPlayView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ENDownloadView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", SeekBar.class);
        target.mCurrent = Utils.findRequiredViewAsType(source, R.id.current, "field 'mCurrent'", TextView.class);
        target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mLayoutNoNet = Utils.findRequiredViewAsType(source, R.id.layoutNoNet, "field 'mLayoutNoNet'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is moved into a local and the field cleared before the views are released, so
        // a second call hits the null check and throws.
        MediaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field is null, so MediaActivity code that runs after unbind sees
        // null rather than the old views.
        target.mImgPlayNeedle = null;
        target.mImgCourseCover = null;
        target.mStart = null;
        target.mLoading = null;
        target.mProgress = null;
        target.mCurrent = null;
        target.mTotal = null;
        target.mTitle = null;
        target.mBack = null;
        target.mLayoutNoNet = null;
    }
}
