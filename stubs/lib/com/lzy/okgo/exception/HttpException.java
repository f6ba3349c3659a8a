/*
 * Stand-in for OkGo's com.lzy.okgo.exception.HttpException, written from this project's callers.
 */
package com.lzy.okgo.exception;

/**
 * The server answered with an HTTP status outside 2xx.
 */
public class HttpException extends RuntimeException {

    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + " " + response.message());
    }
}
