/*
 * Stand-in for OkGo's com.lzy.okgo.model.HttpHeaders, written from this project's callers.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Header names and values in insertion order. A null value is not stored, so an unknown app
 * version or a missing token sends no header.
 */
public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        headersMap.putAll(headers.headersMap);
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }
}
