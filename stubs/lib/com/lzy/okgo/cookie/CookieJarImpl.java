/*
 * Stand-in for OkGo's com.lzy.okgo.cookie.CookieJarImpl, written from this project's callers.
 */
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.CookieStore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * An okhttp CookieJar backed by a CookieStore.
 */
public class CookieJarImpl implements CookieJar {

    private final CookieStore cookieStore;

    /**
     * A null store is accepted here, unlike OkGo, which throws IllegalArgumentException.
     */
    public CookieJarImpl(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : cookieStore.getCookie(url)) {
            if (cookie.matches(url)) cookies.add(cookie);
        }
        return cookies;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
