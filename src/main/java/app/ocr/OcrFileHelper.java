/*
 * Every caller gets the same fixed path under the context's files directory, so the code that
 * writes the photo and the code that reads it agree without passing the path.
 */
package app.ocr;

import android.content.Context;

import java.io.File;

/**
 * Where the OCR camera writes the photo it takes and the recognizer reads it: one file in the
 * app's private files, replaced by each new photo.
 */
public class OcrFileHelper {

    public static final String OUTPUT_FILE_NAME = "ocr_pic.jpg";

    public static File getOutputFile(Context context) {
        return new File(context.getFilesDir(), OUTPUT_FILE_NAME);
    }
}
