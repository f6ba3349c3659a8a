/*
 * Stand-in for OkGo's com.lzy.okgo.request.GetRequest, written from this project's callers.
 */
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A GET whose parameters are added to the url's query.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new okhttp3.Request.Builder().url(urlBuilder.build()).get();
    }
}
