/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient. The X5 WebView stand-in calls
 * these from the system WebView's chrome client, passing itself as the view. The defaults do what
 * the system WebChromeClient does: false leaves dialogs and file choosers to the system.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        return false;
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    /**
     * The file chooser of older WebViews. The system WebView no longer asks through it; by
     * default the upload gets no file.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * What the page asked the file chooser for. Nothing reads it.
     */
    public static class FileChooserParams {
    }
}
