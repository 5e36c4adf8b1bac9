/*
 * A read-only status reply with no setters: Gson fills the fields by reflection, and a missing
 * "result" leaves 0.
 */
package com.fanzhou.loader;

import java.io.Serializable;

/**
 * SimpleData bean, filled from the server JSON and passed between screens.
 */
public class SimpleData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int result;
    private String errorMsg;
    private String msg;

    public SimpleData() {
    }

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMsg() {
        return msg;
    }
}
