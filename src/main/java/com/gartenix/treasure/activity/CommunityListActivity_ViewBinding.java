/*
 * Butter Knife binding that stores the fragment container FrameLayout in CommunityListActivity's
 * field on construction and clears it on unbind.
 */
package com.gartenix.treasure.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.gartenix.treasure.R;

import butterknife.internal.Utils;

public class CommunityListActivity_ViewBinding implements Unbinder {
    private CommunityListActivity target;

    @UiThread
    public CommunityListActivity_ViewBinding(CommunityListActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from source or its view is not a FrameLayout.
        target.mFragmentCommunityLayout = Utils.findRequiredViewAsType(source, R.id.fragment_community_layout, "field 'mFragmentCommunityLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityListActivity target = this.target;
        // Unbinding twice throws because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFragmentCommunityLayout = null;
    }
}
