/*
 * Holds the parsed answer to setting a password as plain get/set fields: a success flag, the
 * server message and an error text.
 */
package com.elnoren.mobile.settings.loader;

/**
 * Answer of setting a password: whether it was set, the server message and the error text.
 */
public class SetPwdResult {
    /**
     * Starts as false, so an answer that was never marked as set reads as not set.
     */
    private boolean result;
    private String mes;
    private String errorMsg;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
