// Stand-in for the iFlytek speech SDK (MSC): SpeechError (SDK not served by any registry).
package com.iflytek.cloud;

/** A failed speech request: an error code and its description. */
public class SpeechError extends Exception {

    public static final int ERROR_NETWORK_TIMEOUT = 10114;
    public static final int ERROR_NO_NETWORK = 20001;

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    /** The description, with the error code when asked for. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + ".(错误码:" + errorCode + ")" : description;
    }
}
