package com.gartenix.treasure.bean;

/**
 * A reply read without payload; its code and msg are handed on as an HttpBean<Void>.
 */
public class SimpleResponse {

    private String code;
    private String msg;

    public HttpBean<Void> toHttpBeanResponse() {
        HttpBean<Void> httpBean = new HttpBean<>();
        httpBean.setCode(code);
        httpBean.setMsg(msg);
        return httpBean;
    }
}
