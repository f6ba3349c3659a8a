/*
 * Stand-in for SmartRefreshLayout 1.0.x's DefaultRefreshHeaderCreater (com.scwang.smartrefresh,
 * not served here): makes the header of every SmartRefreshLayout created after it is set.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreater {

    @NonNull
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
