/*
 * Builds basic general-recognition parameters for the file at the given path and hands them to the
 * OCR SDK instance for the context. The SDK answers through the anonymous listener, which either
 * joins the recognized words into the callback's text or shows the error.
 */
package app.ocr;

import android.content.Context;

import app.mobile.main.recognition.ocr.RecognitionCallback;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.fanzhou.util.ToastUtil;

import java.io.File;

/**
 * Recognizes the text of a photo through the OCR service and hands it, one line per recognized
 * line, to the callback; a failed recognition is shown as a toast and reaches no callback.
 */
public class OcrRecognizer {

    public static void recognize(final Context context, String filePath, final RecognitionCallback callback) {
        GeneralBasicParams params = new GeneralBasicParams();
        // Turns on the service's detection of the text direction in the image.
        params.setDetectDirection(true);
        params.setImageFile(new File(filePath));
        OCR.getInstance(context).recognizeGeneralBasic(params, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                StringBuilder text = new StringBuilder();
                for (WordSimple word : result.getWordList()) {
                    // Each recognized line ends with a newline, including the last one. An empty
                    // word list gives an empty string, and that string is still delivered to a
                    // non-null callback.
                    text.append(word.getWords()).append('\n');
                }
                if (callback != null) {
                    callback.onContentReceived(text.toString());
                }
            }

            @Override
            public void onError(OCRError error) {
                ToastUtil.show(context, error.getMessage());
            }
        });
    }
}
