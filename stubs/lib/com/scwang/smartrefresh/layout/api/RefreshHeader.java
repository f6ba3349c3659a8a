/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader (com.scwang.smartrefresh, not served
 * here): the view shown above the content while it is pulled down, told each change of state.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** Nothing pulled, or the refresh has finished. */
    int STATE_NONE = 0;
    /** Pulled, not yet far enough to refresh on release. */
    int STATE_PULL_DOWN = 1;
    /** Pulled far enough: releasing starts the refresh. */
    int STATE_RELEASE_TO_REFRESH = 2;
    /** The refresh listener has been called and finishRefresh has not. */
    int STATE_REFRESHING = 3;

    View getView();

    void onStateChanged(RefreshLayout layout, int state);
}
