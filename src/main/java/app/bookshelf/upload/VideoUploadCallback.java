/*
 * Drives the progress popup for one video upload and passes the server's answer to a listener
 * instead of the page. onStart shows the popup and onProgress updates it. onResult parses the raw
 * JSON reply: when "result" is true it shows success and passes a JSON string with name, objectid,
 * resid, camare fixed to "2", the extension as type and datasize to resultListener, if one is set.
 * When it is false it shows failure and toasts errorMsg, and for a reply that can't be parsed it
 * logs and shows failure. In each of these cases the popup is dismissed 1000 ms later by a
 * runnable posted to the bridge's handler.
 */
package app.bookshelf.upload;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.chapter.AttachPicker;

import com.fanzhou.loader.Result;

import java.io.File;

import org.json.JSONObject;

public class VideoUploadCallback implements UploadTask2.RecognizeListener {

    public final UploadProgressPopup progressView;
    public final Activity activity;
    public final MediaSelectBridge processor;
    public final File videoFile;

    public final long fileSize;
    /**
     * May be null; the success JSON is then still built and logged but delivered to no one.
     */
    public final AttachPicker.SelectInfoListener resultListener;

    public VideoUploadCallback(MediaSelectBridge mediaSelectBridge, UploadProgressPopup popupView,
                               Activity pAct, File file, long size, AttachPicker.SelectInfoListener listener) {
        this.processor = mediaSelectBridge;
        this.progressView = popupView;
        this.activity = pAct;
        this.videoFile = file;
        this.fileSize = size;
        this.resultListener = listener;
    }

    @Override
    public void onResult(Result result) {
        if (activity.isFinishing()) {
            return;
        }
        String data = result.getRawData();
        // An empty response does nothing, and the popup stays shown.
        if (!StringUtils3.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                boolean isSuccess = object.optBoolean("result");
                if (isSuccess) {
                    progressView.showSuccess();
                    MediaSelectBridge.getHandler(processor).postDelayed(new VideoUploadSuccessRunnable(this), 1000);
                    String objectId = object.optString("objectId");
                    String resid = object.optString("resid");
                    JSONObject json = new JSONObject();
                    String name = videoFile.getName();
                    json.put("name", name);
                    json.put("objectid", objectId);
                    json.put("resid", resid);
                    json.put("camare", "2");
                    // The extension after the last dot, or the whole name when it has no dot.
                    String ext = name.substring(name.lastIndexOf(".") + 1);
                    json.put("type", ext);
                    json.put("datasize", fileSize);
                    String content = json.toString();
                    Log.e("BottomPaneUtilVideo ", content);
                    if (resultListener != null) {
                        resultListener.onSelectInfo(content);
                    }
                } else {
                    progressView.showFail();
                    MediaSelectBridge.getHandler(processor).postDelayed(new VideoUploadFailureRunnable(this), 1000);
                    String errorMsg = object.optString("errorMsg");
                    ToastUtils2.showToast(activity, errorMsg);
                }
            } catch (Exception e) {
                // Covers both malformed JSON and failures while building the reply.
                Log.e("BottomPaneUtilVideo ", "unreadable upload response", e);
                progressView.showFail();
                MediaSelectBridge.getHandler(processor).postDelayed(new VideoUploadFailureRunnable(this), 1000);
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
