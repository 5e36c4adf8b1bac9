// Stand-in for the Baidu OCR SDK: OCR (SDK not served by any registry).
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

/**
 * The OCR service client. Getting a token needs the OCR server, which is not reachable here:
 * the listener is told the request failed.
 */
public class OCR {

    private static OCR instance;

    private final Context context;
    private AccessToken accessToken;

    private OCR(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR(context);
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        // This fails at once on the caller's thread, before returning, whereas the real SDK
        // reports after a network request.
        listener.onError(new OCRError(OCRError.NETWORK_REQUEST_ERROR, "OCR server not reachable"));
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * Recognizes the text of a picture. Needs the OCR server, which is not reachable here: the
     * listener is told the request failed.
     */
    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        listener.onError(new OCRError(OCRError.NETWORK_REQUEST_ERROR, "OCR server not reachable"));
    }
}
