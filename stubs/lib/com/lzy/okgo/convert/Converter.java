/*
 * Stand-in for OkGo's com.lzy.okgo.convert.Converter, written from this project's callers.
 */
package com.lzy.okgo.convert;

/**
 * Turns a successful okhttp response into T. It runs on OkHttp's background thread.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
