/*
 * Wraps one paged server answer: an int result, a message and a TListLastId page of T items, all
 * filled from JSON. msg has no setter here, so only deserialisation gives it a value.
 */
package com.elnoren.mobile.notify.bean;

import java.io.Serializable;

/**
 * TDataListLastId bean, filled from the server JSON and passed between screens.
 */
public class TDataListLastId<T> implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialised copies readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int result;
    private String msg;
    private TListLastId<T> data;

    public TDataListLastId() {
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

    public TListLastId<T> getData() {
        return data;
    }

    public void setData(TListLastId<T> data) {
        this.data = data;
    }
}
