package com.elnoren.mobile.note.bean;

import com.fanzhou.to.TDynamicList;
import com.elnoren.mobile.group.TDynamicRecommendData;

import java.io.Serializable;

/**
 * TDataDynamicList bean, filled from the server JSON and passed between screens.
 */
public class TDataDynamicList<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int result;
    private TDynamicList<T> data;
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

    public TDynamicList<T> getData() {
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

    public TDynamicRecommendData gettDynamicRecommendData() {
        return tDynamicRecommendData;
    }

    public void setData(TDynamicList<T> data) {
        this.data = data;
    }

    public void settDynamicRecommendData(TDynamicRecommendData tDynamicRecommendData) {
        this.tDynamicRecommendData = tDynamicRecommendData;
    }
}
