/*
 * Holds a list answer whose data field is the List itself, with no paging fields. result is an int
 * here, while TDataListOld uses a boolean. msg and errorMsg are kept separately.
 */
package com.fanzhou.to;

import java.io.Serializable;
import java.util.List;

/**
 * An answer whose "data" is the list itself (TDataList wraps it in a page): result 1 for
 * success, msg the server's message.
 */
public class TDataListNew<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until set, so an answer that never filled it reads the same as a failure.
     */
    private int result;
    private String msg;
    private String errorMsg;
    private List<T> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
