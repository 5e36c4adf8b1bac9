/*
 * Holds the answer of a server check that can end in more than one way. Beside result and the T
 * payload there are separate success and error texts, a string error code, and the JSON text of a
 * unit. All fields stay null or 0 until set.
 */
package com.fanzhou.to;

import java.io.Serializable;

/**
 * Answer of a server check that may succeed in several ways: result and payload as in TMsg, the
 * success text in msgOk, an error code beside the error text, and the JSON of a returned unit.
 */
public class TMsgNew<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int result;
    private T msg;
    private String msgOk;
    private String errorMsg;
    /**
     * A String, not an int, so codes are compared as text.
     */
    private String errorCode;
    /**
     * Raw JSON text kept as a string; nothing in this class parses it.
     */
    private String inviteUnitJson;

    public TMsgNew() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public T getMsg() {
        return msg;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    public String getMsgOk() {
        return msgOk;
    }

    /**
     * The setter's name ends in "OK" while the getter's ends in "Ok"; both read and write the same
     * msgOk field.
     */
    public void setMsgOK(String msgOk) {
        this.msgOk = msgOk;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getInviteUnitJson() {
        return inviteUnitJson;
    }

    public void setInviteUnitJson(String inviteUnitJson) {
        this.inviteUnitJson = inviteUnitJson;
    }
}
