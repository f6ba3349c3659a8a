/*
 * Stand-in for OkGo's request base class, written from this project's callers, which import it
 * as com.lzy.okgo.request.Request. It sends the request through OkGo's OkHttpClient.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * One request being built: url, parameters and tag. R is the concrete request type that the
 * builder methods return.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    /**
     * The okhttp request carries the tag, so OkGo.cancelTag finds it and callbacks can read it
     * back through call.request().tag().
     */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * There is no response cache, so the mode changes nothing.
     */
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, long value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R params(String key, float value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    /**
     * The url, method and body; the headers and tag are added by execute.
     */
    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * Calls onStart here, then sends the request on OkHttp's threads. The response is converted
     * there by the callback; onSuccess or onError, then onFinish, follow on the main thread.
     */
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        okhttp3.Request.Builder builder = generateRequest();
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        builder.tag(tag);
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(builder.build()), callback, 0);
    }

    private void enqueue(Call call, final Callback<T> callback, final int retried) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < OkGo.getInstance().getRetryCount()) {
                    enqueue(call.clone(), callback, retried + 1);
                    return;
                }
                deliver(call, callback, Response.<T>error(e, call, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                if (!response.isSuccessful()) {
                    result = Response.error(new HttpException(response), call, response);
                } else {
                    try {
                        result = Response.success(callback.convertResponse(response), call, response);
                    } catch (Throwable t) {
                        result = Response.error(t, call, response);
                    }
                }
                response.close();
                deliver(call, callback, result);
            }
        });
    }

    /**
     * A call cancelled by tag reports nothing, not even onFinish.
     */
    private void deliver(final Call call, final Callback<T> callback, final Response<T> result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }
}
