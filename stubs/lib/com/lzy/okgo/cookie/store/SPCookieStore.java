/*
 * Stand-in for OkGo's com.lzy.okgo.cookie.store.SPCookieStore, written from this project's
 * callers.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in SharedPreferences, so they outlive the process and every instance sees the
 * same cookies. Each host's cookies are one entry: their Set-Cookie forms, one per line.
 */
public class SPCookieStore implements CookieStore {

    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = getCookie(url);
        for (Cookie cookie : cookies) {
            for (Iterator<Cookie> it = kept.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            // An expiry in the past deletes the cookie.
            if (cookie.expiresAt() > System.currentTimeMillis()) kept.add(cookie);
        }
        StringBuilder lines = new StringBuilder();
        for (Cookie cookie : kept) {
            lines.append(cookie.toString()).append('\n');
        }
        prefs.edit().putString(url.host(), lines.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> getCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        HttpUrl hostUrl = new HttpUrl.Builder().scheme("http").host(url.host()).build();
        for (String line : prefs.getString(url.host(), "").split("\n")) {
            if (line.isEmpty()) continue;
            Cookie cookie = Cookie.parse(hostUrl, line);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
        }
        return cookies;
    }
}
