/*
 * Wraps a recommended-groups reply: an int status, an error message and a page of type-T items
 * held in TDynamicRecommendList. The status and message have setters, while data has only a getter
 * here.
 */
package com.elnoren.mobile.group;

import java.io.Serializable;

/**
 * TDynamicRecommendData bean: the server's answer to a recommended groups request; result 1 is
 * success.
 */
public class TDynamicRecommendData<T> implements Serializable {

    /**
     * Kept fixed so that instances serialized with this value stay readable.
     */
    private static final long serialVersionUID = 1L;

    private int result;
    private String errorMsg;
    private TDynamicRecommendList<T> data;

    public TDynamicRecommendData() {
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

    public TDynamicRecommendList<T> getData() {
        return data;
    }
}
