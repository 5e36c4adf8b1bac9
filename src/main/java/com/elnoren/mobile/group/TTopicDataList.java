/*
 * Wraps a topic or reply list reply: an int status, a TTopicList page of type-T items and an error
 * message, each with a getter and a setter. Unlike TDynamicRecommendData, data can also be set
 * directly.
 */
package com.elnoren.mobile.group;

import java.io.Serializable;

/**
 * TTopicDataList bean, filled from the server JSON and passed between screens.
 */
public class TTopicDataList<T> implements Serializable {

    /**
     * Kept fixed so that instances serialized with this value stay readable.
     */
    private static final long serialVersionUID = 1L;

    private int result;
    private TTopicList<T> data;
    private String errorMsg;

    public TTopicDataList() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public TTopicList<T> getData() {
        return data;
    }

    public void setData(TTopicList<T> data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
