/*
 * Stand-in for Tencent X5's CookieManager. The X5 WebView stand-in is the system WebView, so the
 * cookies are the system CookieManager's and every call goes to it.
 */
package com.tencent.smtt.sdk;

public class CookieManager {
    private final android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();

    private CookieManager() {
    }

    public static CookieManager getInstance() {
        // A new wrapper each time: the system CookieManager behind it may be replaced (Robolectric
        // does so between tests).
        return new CookieManager();
    }

    public void setAcceptCookie(boolean accept) {
        cookieManager.setAcceptCookie(accept);
    }

    public void removeSessionCookie() {
        cookieManager.removeSessionCookies(null);
    }

    public void removeAllCookie() {
        cookieManager.removeAllCookies(null);
    }

    public String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    public void setCookie(String url, String value) {
        cookieManager.setCookie(url, value);
    }
}
