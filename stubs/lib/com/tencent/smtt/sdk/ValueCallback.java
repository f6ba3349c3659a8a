/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.ValueCallback: the same contract as the system
 * one, whose onReceiveValue it inherits.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
