/*
 * A plain holder for one server answer with getters and setters. Callers should check getResult
 * before using getData, which stays null until it is set.
 */
package com.elnoren.mobile.resource;

import com.elnoren.mobile.resource.flower.SubFlowerData;

import java.util.ArrayList;

/**
 * The flower counts of a catalogue's resources as the server answers them: result 1 with the
 * data, else the error message.
 */
public class FlowerDataList {

    private int result;
    private String errorMsg;
    private ArrayList<SubFlowerData> data;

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

    public ArrayList<SubFlowerData> getData() {
        return data;
    }

    public void setData(ArrayList<SubFlowerData> data) {
        this.data = data;
    }
}
