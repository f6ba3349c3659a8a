/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener (com.scwang.smartrefresh, not served
 * here): called when a pull is released past the header's height.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
