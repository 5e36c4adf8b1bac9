/*
 * Starts a camera screen for a general-content photo, writing to the path OcrFileHelper returns.
 * On a successful result, it runs OcrRecognizer on that same path with a
 * RecognitionResultListener. launchCamera and onActivityResult agree on request code 1 and on the
 * helper's output file.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import com.fanzhou.util.ToastUtil;
import app.ocr.OcrFileHelper;
import app.ocr.OcrRecognizer;
import app.readsubject.TargetNames;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_PHOTO_OCR")
public class PhotoOcrHandler extends BaseHandler {
    public static final int REQUEST_OCR = 1;
    public Activity hostActivity;

    public PhotoOcrHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        this.hostActivity = activity;
    }

    private void launchCamera() {
        Intent intent = new Intent(this.hostActivity, CameraActivity.class);
        intent.putExtra("outputFilePath", OcrFileHelper.getOutputFile(this.hostActivity).getAbsolutePath());
        intent.putExtra("contentType", "general");
        this.startActivityForResult2(intent, 1);
    }

    @Override
    public void execute(String json) {
        if (this.hostActivity != null) {
            this.launchCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base class sees every result first. Only request 1 with RESULT_OK goes on to
        // recognition, so a cancelled capture does nothing here.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ToastUtil.show(this.hostActivity, "");
            OcrRecognizer.recognize(this.hostActivity, OcrFileHelper.getOutputFile(this.hostActivity).getAbsolutePath(), new RecognitionResultListener(this));
        }
    }
}
