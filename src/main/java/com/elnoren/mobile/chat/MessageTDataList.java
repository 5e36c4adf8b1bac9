/*
 * Carries one server reply as four plain fields with getters and setters and no checks between
 * them. A caller reads getResult before it trusts getData, because nothing here ties the two
 * together and data stays null until a setter or JSON filling sets it.
 */
package com.elnoren.mobile.chat;


/**
 * The server's answer to a system message page: result 1 with the page in data, or a message (msg, errorMsg) saying why not.
 */
public class MessageTDataList {

    private int result;
    private String msg;
    private String errorMsg;
    /**
     * Null until it is set; a result other than 1 may come with no page at all.
     */
    private MessageTList data;

    public MessageTDataList() {
    }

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

    public MessageTList getData() {
        return data;
    }

    public void setData(MessageTList data) {
        this.data = data;
    }
}
