/*
 * Stand-in for OkGo's com.lzy.okgo.cookie.store.CookieStore, written from this project's callers.
 */
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept per host.
 */
public interface CookieStore {

    /**
     * Stores the cookies a response to url set, replacing older ones of the same name, domain
     * and path.
     */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /**
     * The unexpired cookies stored for url's host.
     */
    List<Cookie> getCookie(HttpUrl url);
}
