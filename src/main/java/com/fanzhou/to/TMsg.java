/*
 * Wraps one server answer whose payload of type T sits in msg, with result, errorMsg and mcode.
 * generateErrorResult builds the failure form of it in one call.
 */
package com.fanzhou.to;

import android.content.Context;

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

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /** A failed TMsg (result 0) carrying the given message, or the exception's. */
    public static <T> TMsg<T> generateErrorResult(Context context, Exception e, String errorMsg) {
        // Example: errorMsg null and an exception with message "timeout" gives result 0 and error
        // "timeout".
        TMsg<T> tMsg = new TMsg<>();
        tMsg.setResult(0);
        // A non-null errorMsg always wins over the exception's message; if both are null, the
        // error text stays null.
        if (errorMsg == null && e != null) {
            errorMsg = e.getMessage();
        }
        tMsg.setErrorMsg(errorMsg);
        return tMsg;
    }
}
