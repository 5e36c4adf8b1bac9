/*
 * Receives the OCR SDK's access-token result and keeps the token string in a static field shared
 * by all instances; onResult stores it, and onError clears it and writes the error to AppLogger.
 */
package app.api.urls;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.elnoren.mobile.AppApplication;

/**
 * Result of the OCR service's token request at start; the app keeps the token for text
 * recognition, a failure only disables it.
 */
public class OcrTokenListener implements OnResultListener<AccessToken> {
    public final AppApplication owner;

    /**
     * Non-null only between a successful result and the next error, which is exactly what hasToken
     * tests.
     */
    public static String accessToken;

    public OcrTokenListener(AppApplication app) {
        this.owner = app;
    }

    public static boolean hasToken() {
        return accessToken != null;
    }

    @Override
    public void onResult(AccessToken result) {
        accessToken = result.getAccessToken();
    }

    @Override
    public void onError(OCRError error) {
        accessToken = null;
        AppLogger.getInstance().log("OCR token failed: " + error.getMessage());
    }
}
