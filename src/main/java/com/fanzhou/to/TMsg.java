package com.fanzhou.to;

import java.io.Serializable;

/**
 * TMsg bean, filled from the server JSON and passed between screens.
 */
public class TMsg<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int result;
    private T msg;
    private String errorMsg;
    private String mcode;

    public TMsg() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public T getMsg() {
        return msg;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMcode() {
        return mcode;
    }
}
