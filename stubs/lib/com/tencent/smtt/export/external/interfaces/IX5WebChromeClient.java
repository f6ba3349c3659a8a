package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for Tencent X5's IX5WebChromeClient; only its CustomViewCallback is used.
 */
public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
