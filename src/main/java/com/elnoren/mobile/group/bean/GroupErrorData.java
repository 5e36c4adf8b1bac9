/*
 * Error reply holder: the top-level result and message, with the error code nested inside msg.
 * Read the code as getMsg().getErrorCode(), and check first that msg is not null.
 */
package com.elnoren.mobile.group.bean;

/**
 * The error answer of a group's topic list: the message for the user and, in msg, the error code
 * (-2: the user has not joined the group).
 */
public class GroupErrorData {

    private int result;
    private String errorMsg;
    private Msg msg;

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {

        private int errorCode;

        public int getErrorCode() {
            return errorCode;
        }
    }
}
