/*
 * A mutable Serializable holder shared by the loader, the parser and the listeners. It is filled
 * in stages: raw text first, then status, message and data.
 */
package com.fanzhou.loader;

import java.io.Serializable;

/**
 * Outcome of one loader request: the raw response text, the status and message parsed from it,
 * and the parsed data (set by DataParser).
 */
public class Result<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 0 until set; DataParser and the loaders treat 1 as success.
     */
    private int status;
    private String message;
    /**
     * Null means no body was read; DataLoadThread uses exactly that as its failure test.
     */
    private String rawData;
    private T data;

    public Result() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
