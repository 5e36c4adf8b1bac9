/*
 * Pairs a server response code with a user message. toString returns the message, so string
 * concatenation shows it, while name() still gives the constant's name.
 */
package com.elnoren.email.enums;

/**
 * Sign-in errors of a mail server: getErrorCode is the response code the server puts in its
 * refusal, toString the message shown to the user.
 */
public enum LoginError {
    AUTHENTICATIONFAILED("AUTHENTICATIONFAILED", "邮箱账号或密码错误");

    private final String errorCode;
    private final String message;

    LoginError(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
