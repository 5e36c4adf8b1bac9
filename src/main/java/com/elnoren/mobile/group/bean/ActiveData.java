/*
 * Holds the reply's result code, message and activity list, exposed through getters only with no
 * setters.
 */
package com.elnoren.mobile.group.bean;

import java.util.List;

/**
 * The answer listing the group's activities the user has already read: "data" holds one item per
 * activity.
 */
public class ActiveData {
    private int result;
    private String msg;
    private List<ActiveDetailBean> data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<ActiveDetailBean> getData() {
        return data;
    }
}
