package com.elnoren.mobile.note.bean;

import com.elnoren.mobile.group.TDynamicRecommendData;

import java.io.Serializable;

/**
 * TDataDynamicList bean, filled from the server JSON and passed between screens.
 */
public class TDataDynamicList<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int result;
    private String data;
    private String msg;
    private String errorMsg;
    private TDynamicRecommendData tDynamicRecommendData;

    public TDataDynamicList() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String gettDynamicRecommendData() {
        return tDynamicRecommendData;
    }
}
