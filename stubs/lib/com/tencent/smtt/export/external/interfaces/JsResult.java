/*
 * Stand-in for Tencent X5's JsResult, the pending answer to a JavaScript alert or confirm. The
 * app only hands it back to the default handler, which leaves the answer to the system WebView.
 */
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
}
