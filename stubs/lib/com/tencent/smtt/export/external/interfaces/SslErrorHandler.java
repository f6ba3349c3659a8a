/*
 * Stand-in for Tencent X5's SslErrorHandler: the answer to a certificate error.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    /**
     * Refuses the certificate, so the page is not loaded.
     */
    void cancel();
}
