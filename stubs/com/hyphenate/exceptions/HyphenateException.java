// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: HyphenateException (SDK not served by any registry).
package com.hyphenate.exceptions;

/** A failed SDK call, with the SDK's error code. */
public class HyphenateException extends Exception {

    protected int errorCode = -1;

    public HyphenateException() {
    }

    public HyphenateException(String message) {
        super(message);
    }

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public HyphenateException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
