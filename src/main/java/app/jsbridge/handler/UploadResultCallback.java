/*
 * Listener for an UploadTask2 that drives an UploadProgressPopup and reports a successful upload
 * to the page. onStart shows the popup with a translucent black dim, and onProgress forwards the
 * counts. onResult parses the server JSON, shows success or failure, and schedules
 * DismissProgressRunnable one second later on the ClazzController's handler. On success it also
 * sends the file name, ids, type and size to the page as CLIENT_CHOOSE_IMAGE_RESULT through
 * bridge.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.graphics.Color;

import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import com.fanzhou.loader.Result;

import java.io.File;

import org.json.JSONObject;

public class UploadResultCallback implements UploadTask2.RecognizeListener {
    public final ClazzController handler;
    public final UploadProgressPopup uploadView;
    public final Activity activity;
    public final File file;
    public final int cameraId;
    public final long dataSize;
    public final BaseHandler bridge;

    public UploadResultCallback(ClazzController handler, UploadProgressPopup uploadView, Activity activity, File file, int cameraId, long dataSize, BaseHandler bridge) {
        this.handler = handler;
        this.uploadView = uploadView;
        this.activity = activity;
        this.file = file;
        this.cameraId = cameraId;
        this.dataSize = dataSize;
        this.bridge = bridge;
    }

    @Override
    public void onResult(Result result) {
        // Results that arrive after the activity is finishing, or that have empty bodies, are
        // dropped without any UI change; unparseable bodies show the failure.
        if (activity.isFinishing()) return;
        String rawData = result.getRawData();
        if (StringUtils3.isBlank(rawData)) return;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(rawData);
        } catch (Exception e) {
            uploadView.showFail();
            ClazzController.getHandler(handler).postDelayed(new DismissProgressRunnable(this), 1000);
            return;
        }
        // A missing result key counts as failure, and the toast then shows errorMsg, which may be
        // empty.
        if (jsonObject.optBoolean("result")) {
            uploadView.showSuccess();
            ClazzController.getHandler(handler).postDelayed(new DismissProgressRunnable(this), 1000);
        } else {
            uploadView.showFail();
            ClazzController.getHandler(handler).postDelayed(new DismissProgressRunnable(this), 1000);
            ToastUtils2.showText(activity, jsonObject.optString("errorMsg"));
            return;
        }

        // Missing ids become empty strings in the reply.
        String objectId = jsonObject.optString("objectId");
        String resId = jsonObject.optString("resid");
        JSONObject json = new JSONObject();
        String mediaName = file.getName();
        try {
            json.put("name", mediaName);
            json.put("objectid", objectId);
            json.put("resid", resId);
            // When cameraId is -50 the camare key is left out; otherwise it is sent as a string,
            // so 1 becomes "1".
            if (cameraId != -50) {
                json.put("camare", "" + cameraId);
            }
            // The type is the text after the last dot, so photo.jpg gives jpg; a name without a
            // dot gives the whole name, because lastIndexOf returns -1.
            json.put("type", mediaName.substring(mediaName.lastIndexOf(".") + 1));
            // The size is the value passed to the constructor, not one read from the server reply.
            json.put("datasize", dataSize);
            String msgBack = json.toString();
            bridge.triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", msgBack);
        } catch (Exception e) {
        }

    }

    @Override
    public void onStart() {
        uploadView.show(Color.parseColor("#33000000"));
    }

    @Override
    public void onProgress(int current, int total) {
        uploadView.updateProgress(current, total);
    }
}
