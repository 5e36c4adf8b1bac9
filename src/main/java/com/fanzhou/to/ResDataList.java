/*
 * Holds one folder-listing answer: a result code, the error text for a failed call, and the
 * ResList page with the resources. Every field keeps its Java default (0, null) until its setter
 * runs, so check getResult before reading getData.
 */
package com.fanzhou.to;

import java.io.Serializable;

/**
 * A folder listing as the server answers it: result 1 with one page of resources, or result 0
 * with the error message.
 */
public class ResDataList implements Serializable {
    private static final long serialVersionUID = 1L;
    private int result;
    private String errorMsg;
    private ResList data;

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

    public ResList getData() {
        return data;
    }

    public void setData(ResList data) {
        this.data = data;
    }
}
