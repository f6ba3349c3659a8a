/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient. The X5 WebView stand-in calls
 * these from the system WebView's client, passing itself as the view. The defaults do what the
 * system WebViewClient does.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebViewClient {

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    /**
     * By default the page with the bad certificate is not loaded.
     */
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /**
     * By default the WebView loads every URL itself.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }
}
