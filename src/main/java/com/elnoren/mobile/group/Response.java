/*
 * Holds one reply as three separately set fields: a success flag, a message and a payload of type
 * T. A new instance starts as false, null and null until the setters fill it.
 */
package com.elnoren.mobile.group;

/**
 * A group request's answer: result true on success with the parsed data, otherwise msg says why.
 */
public class Response<T> {

    private boolean result;
    private String msg;
    private T data;

    public Response() {
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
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

    public void setData(T data) {
        this.data = data;
    }
}
