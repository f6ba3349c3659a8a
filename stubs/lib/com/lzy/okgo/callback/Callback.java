/*
 * Stand-in for OkGo's com.lzy.okgo.callback.Callback, written from this project's callers.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

/**
 * onStart runs on the calling thread before the request is sent. convertResponse runs on the
 * network thread. Then onSuccess or onError, and after either onFinish, run on the main thread.
 */
public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
