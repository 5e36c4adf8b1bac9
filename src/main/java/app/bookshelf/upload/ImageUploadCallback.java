/*
 * Drives the upload progress popup for one image upload and reports the server's answer to the
 * page. onStart shows the popup and onProgress moves its bar. onResult parses the raw JSON reply:
 * when "result" is true it shows success and sends name, objectid, resid, an optional camare, the
 * extension as type and datasize as CLIENT_CHOOSE_IMAGE_RESULT; when it is false or the reply
 * can't be parsed it shows failure. In each of these cases a runnable posted to the bridge's
 * handler dismisses the popup 1000 ms later.
 */
package app.bookshelf.upload;

import android.app.Activity;
import android.graphics.Color;

import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.fanzhou.loader.Result;

import java.io.File;

import org.json.JSONObject;

public class ImageUploadCallback implements UploadTask2.RecognizeListener {

    public final UploadProgressPopup progressView;
    public final Activity activity;
    public final MediaSelectBridge processor;
    public final File imageFile;
    /**
     * The value -50 leaves the camare field out; any other value is sent as a string.
     */
    public final int cameraType;
    public final long fileSize;
    public final BaseJsExecutor jsBridge;

    public ImageUploadCallback(MediaSelectBridge mediaSelectBridge, UploadProgressPopup popupProgressView,
                               Activity pAct, File file, int type, long size, BaseJsExecutor baseJsExecutor) {
        this.processor = mediaSelectBridge;
        this.progressView = popupProgressView;
        this.activity = pAct;
        this.imageFile = file;
        this.cameraType = type;
        this.fileSize = size;
        this.jsBridge = baseJsExecutor;
    }

    @Override
    public void onResult(Result result) {
        if (activity.isFinishing()) {
            return;
        }
        String data = result.getRawData();
        // An empty raw response does nothing, and the popup is left showing.
        if (!StringUtils3.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                boolean isSuccess = object.optBoolean("result");
                if (isSuccess) {
                    progressView.showSuccess();
                    // UploadSuccessRunnable dismisses the popup 1000 ms after the success state
                    // appears.
                    MediaSelectBridge.getHandler(processor).postDelayed(new UploadSuccessRunnable(this), 1000);
                    String objectId = object.optString("objectId");
                    String resid = object.optString("resid");
                    JSONObject json = new JSONObject();
                    String name = imageFile.getName();
                    json.put("name", name);
                    json.put("objectid", objectId);
                    json.put("resid", resid);
                    if (cameraType != -50) {
                        json.put("camare", "" + cameraType);
                    }
                    // e.g. "photo.jpg" gives type "jpg"; a name without a dot gives the whole
                    // name, because lastIndexOf returns -1 and adding 1 makes the start index 0.
                    String ext = name.substring(name.lastIndexOf(".") + 1);
                    json.put("type", ext);
                    json.put("datasize", fileSize);
                    String content = json.toString();
                    jsBridge.triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", content);
                } else {
                    progressView.showFail();
                    MediaSelectBridge.getHandler(processor).postDelayed(new UploadFailureRunnable(this), 1000);
                    // optString returns an empty string when errorMsg is absent, so the toast then
                    // shows no text.
                    String errorMsg = object.optString("errorMsg");
                    ToastUtils2.showToast(activity, errorMsg);
                }
            } catch (Exception e) {
                // Malformed JSON, or a failure while building the reply, shows failure with no
                // toast.
                progressView.showFail();
                MediaSelectBridge.getHandler(processor).postDelayed(new UploadFailureRunnable(this), 1000);
            }
        }
    }

    @Override
    public void onStart() {
        progressView.show(Color.parseColor("#33000000"));
    }

    @Override
    public void onProgress(int currentSize, int totalSize) {
        progressView.updateProgress(currentSize, totalSize);
    }
}
