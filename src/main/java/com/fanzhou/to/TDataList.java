/*
 * Wraps a paged server answer: a result code, the messages, and a TList page in data. data is a
 * page object, not the list itself; TDataListNew is the form whose data is the plain list.
 */
package com.fanzhou.to;

import java.io.Serializable;

/**
 * TDataList bean, filled from the server JSON and passed between screens.
 */
public class TDataList<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int result;
    /**
     * Reach the items through getData().getList(); both steps can be null when the answer carried
     * no page.
     */
    private TList<T> data;
    private String errorMsg;
    private String msg;
    /**
     * Set only through setJsonData; nothing here parses or checks it.
     */
    private String jsonData;

    public TDataList() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public TList<T> getData() {
        return data;
    }

    public void setData(TList<T> data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getMsg() {
        return msg;
    }

    /** The JSON text this bean was read from. */
    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
