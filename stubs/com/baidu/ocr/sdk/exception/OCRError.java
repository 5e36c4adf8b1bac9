// Stand-in for the Baidu OCR SDK: OCRError (SDK not served by any registry).
package com.baidu.ocr.sdk.exception;

/** A failed OCR request, with its error code. */
public class OCRError extends Exception {

    public static final int NETWORK_REQUEST_ERROR = 283504;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
