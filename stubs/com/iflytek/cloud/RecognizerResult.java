// Stand-in for the iFlytek speech SDK (MSC): RecognizerResult (SDK not served by any registry).
package com.iflytek.cloud;

/** A piece of recognised text. */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
