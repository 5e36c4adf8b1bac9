// Stand-in for the Baidu OCR SDK: GeneralBasicParams (SDK not served by any registry).
package com.baidu.ocr.sdk.model;

import java.io.File;

/** What a basic text recognition asks for: the picture and whether to detect its direction. */
public class GeneralBasicParams {

    private File imageFile;
    private boolean detectDirection;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public boolean isDetectDirection() {
        return detectDirection;
    }
}
