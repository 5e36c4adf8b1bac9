// Stand-in for the Baidu OCR SDK UI: CameraActivity (SDK not served by any registry).
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

/**
 * The OCR SDK's camera screen, which writes a photo to the path in "outputFilePath". No camera is
 * here: it closes without a result (RESULT_CANCELED).
 */
public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
