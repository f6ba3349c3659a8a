package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.ValueCallback: the same contract as the system
 * one, whose onReceiveValue it inherits.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
