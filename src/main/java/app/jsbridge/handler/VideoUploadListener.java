/*
 * Listens to a video upload started from a class page. onStart shows the progress popup and
 * onProgress updates it. onResult parses the server's raw JSON reply. On success it shows the
 * success state, closes the popup a second later and hands a JSON description of the file to the
 * select callback. On failure it shows the failure state, closes the popup a second later and
 * shows a toast with the error message.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.json.JSONObject;

import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.chapter.AttachPicker;

@NBSInstrumented
public class VideoUploadListener implements UploadTask2.RecognizeListener {
    public final ClazzController controller;
    public final UploadProgressPopup progressView;
    public final Activity activity;
    public final File file;
    public final long fileSize;
    public final AttachPicker.SelectInfoListener callback;

    public VideoUploadListener(ClazzController controller, UploadProgressPopup progressView,
                        Activity activity, File file, long fileSize, AttachPicker.SelectInfoListener callback) {
        this.controller = controller;
        this.progressView = progressView;
        this.activity = activity;
        this.file = file;
        this.fileSize = fileSize;
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        // A closing activity or an empty reply ends here and leaves the popup as it is.
        if (activity.isFinishing()) return;
        String data = result.getRawData();
        if (StringUtils3.isEmpty(data)) return;
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(data);
            // A false or missing result field counts as a failure.
            if (json.optBoolean("result")) {
                progressView.showSuccess();
                // Posting with a 1000 ms delay keeps the success state visible for a second before
                // the popup closes.
                ClazzController.getHandler(controller).postDelayed(new DismissRunnable(this), 1000);

                String objectId = json.optString("objectId");
                String resId = json.optString("resid");

                JSONObject content = new JSONObject();
                String name = file.getName();
                content.put("name", name);
                content.put("objectid", objectId);
                content.put("resid", resId);

                content.put("camare", "2");
                // The extension is everything after the last dot, so "clip.mp4" gives "mp4". A
                // name without a dot gives the whole name, since lastIndexOf returns -1 and
                // substring then starts at 0.
                String type = name.substring(name.lastIndexOf(".") + 1);
                content.put("type",type);
                // datasize is the size passed in at construction; the file is not measured here.
                content.put("datasize", fileSize);
                String jsonString = NBSJSONObjectInstrumentation.toString(content);
                Log.e("BottomPaneUtilVideo ", jsonString);

                // Without a callback the upload still shows success, but no one receives the
                // description.
                if (callback != null) {
                    callback.onSelectInfo(jsonString);
                }
            } else {
                progressView.showFail();
                ClazzController.getHandler(controller).postDelayed(new DismissTaskRunnable(this), 1000);
                ToastUtils2.showToast(activity, json.optString("errorMsg"));
            }
        } catch (Exception e) {
            // A reply that is not valid JSON is treated like a false result, but no toast is
            // shown.
            progressView.showFail();
            ClazzController.getHandler(controller).postDelayed(new DismissTaskRunnable(this), 1000);
        }
    }

    @Override
    public void onStart() {
        progressView.show(Color.parseColor("#33000000"));
    }

    @Override
    public void onProgress(int cur, int total) {
        progressView.updateProgress(cur, total);
    }
}
