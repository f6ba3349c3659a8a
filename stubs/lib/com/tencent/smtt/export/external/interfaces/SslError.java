/*
 * Stand-in for Tencent X5's SslError. The app only passes it on; nothing reads it.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
