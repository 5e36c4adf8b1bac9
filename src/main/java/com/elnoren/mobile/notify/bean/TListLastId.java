package com.elnoren.mobile.notify.bean;

import java.io.Serializable;
import java.util.List;

/**
 * TListLastId bean, filled from the server JSON and passed between screens.
 */
public class TListLastId<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String lastValue;
    private List<String> list;

    public TListLastId() {
    }

    public String getLastValue() {
        return lastValue;
    }

    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
