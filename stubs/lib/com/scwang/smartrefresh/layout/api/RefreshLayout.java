/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (com.scwang.smartrefresh, not served
 * here): the pull-to-refresh container as the app sees it. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    boolean isRefreshing();

    /**
     * Ends the refresh started by a pull and puts the content back in place.
     */
    RefreshLayout finishRefresh();
}
