/*
 * Plain reply holder with public fields plus matching getters and setters. It holds no logic, so
 * checking result before reading data is left to the caller.
 */
package com.elnoren.mobile.group.bean;

import java.util.List;

/**
 * Server reply with the follow relations asked for: result 1 for success with the items in
 * data, otherwise errorMsg.
 */
public class AttactionBase {

    public int result;
    public String errorMsg;
    public List<AttactionItem> data;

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

    public List<AttactionItem> getData() {
        return data;
    }

    public void setData(List<AttactionItem> data) {
        this.data = data;
    }
}
