/*
 * Holds the server's older list answer: success as a boolean, a message, and the items as a plain
 * List in data. Without a setter call, result reads false and data reads null.
 */
package com.fanzhou.to;

import java.io.Serializable;
import java.util.List;

/**
 * The older list answer of the server: a boolean result, a message, and the items as a plain
 * list in "data".
 */
public class TDataListOld<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean result;
    private String msg;
    private List<T> data;

    public TDataListOld() {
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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
