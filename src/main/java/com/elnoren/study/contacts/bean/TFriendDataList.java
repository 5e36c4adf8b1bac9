/*
 * Holds a reply like the contact-page reply, except that its page is a TList and it adds mcode.
 * Fields are public and also readable through getters; only result, errorMsg and data have
 * setters.
 */
package com.elnoren.study.contacts.bean;

import com.fanzhou.to.TList;

/**
 * Server reply with a page of friends: result 1 for success with the page in data, otherwise
 * errorMsg; mcode is the hash of the friend list, to tell whether it changed.
 */
public class TFriendDataList<T> {

    public int result;
    public String errorMsg;
    public String msg;
    public String mcode;
    /**
     * The page of items, null until set. Readers check it before use.
     */
    public TList<T> data;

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

    public String getMcode() {
        return mcode;
    }

    public TList<T> getData() {
        return data;
    }

    public void setData(TList<T> data) {
        this.data = data;
    }
}
