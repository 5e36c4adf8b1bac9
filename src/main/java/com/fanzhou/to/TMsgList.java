/*
 * Holds a list answer whose items sit in msg. The fields are public, so they can be read and
 * written directly as well as through the getters and setters. Unlike the other answer types, it
 * does not implement Serializable.
 */
package com.fanzhou.to;

import java.util.List;

/**
 * Server reply holding a list: result 1 for success with the items in msg, otherwise errorMsg.
 */
public class TMsgList<T> {

    public int result;
    public String errorMsg;
    public List<T> msg;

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

    public List<T> getMsg() {
        return msg;
    }

    public void setMsg(List<T> msg) {
        this.msg = msg;
    }
}
