/*
 * Holds the parsed answer to a password change: an int result code, the server message in mes and
 * the error text in errorMsg, each set through a plain setter.
 */
package com.elnoren.mobile.settings.loader;

/**
 * Answer of changing a password: result 1 when it was changed, else -1 or the server code, with
 * the error text.
 */
public class GetSetPwdModifyResult {
    /**
     * Starts at 0 until it is set, which is not the success value 1.
     */
    private int result;
    private String mes;
    private String errorMsg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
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
