// Stand-in for the Baidu OCR SDK: OnResultListener (SDK not served by any registry).
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/** Receives the result of an OCR request. */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
