/*
 * Holds a server reply whose public fields are filled from the answer and read through the
 * getters. msg has a getter but no setter, so only a direct field assignment sets it.
 */
package com.elnoren.study.contacts.bean;

/**
 * Server reply with a page of contacts: result 1 for success with the page in data, otherwise
 * errorMsg.
 */
public class TContactDataList<T> {

    public int result;
    public String errorMsg;
    public String msg;
    /**
     * The page of items, null until set. Callers check it before reading the list.
     */
    public TContactList<T> data;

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

    public String getMsg() {
        return msg;
    }

    public TContactList<T> getData() {
        return data;
    }

    public void setData(TContactList<T> data) {
        this.data = data;
    }
}
