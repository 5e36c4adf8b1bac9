/*
 * Wraps one server answer whose data is a single object of type T, alongside the result code and
 * the message texts. Fields start at 0 or null and change only through their setters. msg has a
 * getter but no setter in this class.
 */
package com.fanzhou.to;

import java.io.Serializable;

/**
 * TData bean, filled from the server JSON and passed between screens.
 */
public class TData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int result;
    private String errorMsg;
    private T data;
    private String msg;
    /**
     * Holds whatever JSON text a caller stores with setJson; nothing in this class fills it by
     * itself.
     */
    private String json;

    public TData() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
