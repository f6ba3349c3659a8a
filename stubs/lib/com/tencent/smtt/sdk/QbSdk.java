/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.QbSdk (the TBS kernel loader), which is not
 * served here. This stand-in ships no X5 kernel: its WebView wraps the system android.webkit
 * WebView, so there is nothing to download or load.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    /**
     * The kernel "loads" at once: the core is reported ready, then the view with false, which is
     * what X5 reports when it runs on the system WebView instead of its own kernel.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
