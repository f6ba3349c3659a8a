package com.gartenix.treasure.bean;

/**
 * Server reply envelope: code "1" means success (see JsonConverter), msg is the server's
 * message, data the payload.
 */
public class HttpBean<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
