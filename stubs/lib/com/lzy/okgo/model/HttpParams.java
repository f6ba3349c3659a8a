/*
 * Stand-in for OkGo's com.lzy.okgo.model.HttpParams, written from this project's callers.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Request parameters in insertion order: text values and files. A key put again replaces its
 * value; a null value is not stored.
 */
public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        fileParamsMap.putAll(params.fileParamsMap);
    }

    public void put(String key, String value) {
        if (value != null) urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        urlParamsMap.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (file != null) fileParamsMap.put(key, file);
    }
}
