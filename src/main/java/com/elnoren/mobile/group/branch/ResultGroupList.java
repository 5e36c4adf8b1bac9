/*
 * A plain holder for a parsed reply. Result, msg and errorMsg have no setters here, while data can
 * be replaced through setData.
 */
package com.elnoren.mobile.group.branch;

import com.elnoren.mobile.group.Group;

import java.util.List;

/**
 * Reply of the joined group list: result 1 with the groups in data, else the error message.
 */
public class ResultGroupList {
    private int result;
    private String msg;
    private String errorMsg;
    private List<Group> data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Group> getData() {
        return data;
    }

    public void setData(List<Group> data) {
        this.data = data;
    }
}
