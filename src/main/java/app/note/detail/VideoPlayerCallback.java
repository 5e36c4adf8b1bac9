/*
 * Drives the video activity's upload status views through the uploader's callbacks. onStart resets
 * the panel to an uploading state. onProgress moves the bar and the percentage text. onResult
 * parses the reply to show success or failure and posts a runnable to run one second later.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.VideoViewActivity;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.dalnetia.VideoUploader;
import app.common.util.StringUtils3;

@NBSInstrumented
public class VideoPlayerCallback implements VideoUploader.ProgressCallback {

    public final VideoViewActivity activity;

    public VideoPlayerCallback(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result r) {
        // A finishing activity, a null result or empty raw data leaves the views unchanged.
        if (activity.isFinishing()) return;
        if (r == null) return;

        String rawData = r.getRawData();
        if (StringUtils3.isEmpty(rawData)) {
            return;
        }

        JSONObject obj;
        try {
            obj = NBSJSONObjectInstrumentation.init(rawData);
            // optBoolean treats a missing result key as false, so such replies take the failure
            // branch.
            if (obj.optBoolean("result")) {
                VideoViewActivity.getUploadingView(activity).setVisibility(View.GONE);
                VideoViewActivity.getUploadFailedView(activity).setVisibility(View.GONE);
                VideoViewActivity.getUploadSuccessView(activity).setVisibility(View.VISIBLE);
                VideoViewActivity.getUploadLayout(activity).postDelayed(new HideVideoViewRunnable(this), 1000L);
            } else {
                VideoViewActivity.getUploadLayout(activity).postDelayed(new HideVideoTask(this), 1000L);
                VideoViewActivity.getUploadSuccessView(activity).setVisibility(View.GONE);
                VideoViewActivity.getUploadFailedView(activity).setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // Unparsable data is only logged, and the panel keeps its uploading state.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        VideoViewActivity.getUploadLayout(activity).setVisibility(View.VISIBLE);
        VideoViewActivity.getUploadingView(activity).setVisibility(View.VISIBLE);
        VideoViewActivity.getUploadFailedView(activity).setVisibility(View.GONE);
        VideoViewActivity.getUploadSuccessView(activity).setVisibility(View.GONE);
        // Bar and text are cleared so values from an earlier upload do not show.
        VideoViewActivity.getUploadProgressBar(activity).setProgress(0);
        VideoViewActivity.getUploadProgressText(activity).setText("");
    }

    @Override
    public void onProgress(int progress, int total) {
        VideoViewActivity.getUploadProgressBar(activity).setMax(total);
        VideoViewActivity.getUploadProgressBar(activity).setProgress(progress);
        // The percentage is truncated, not rounded: 3 of 8 gives 0.375 × 100 = 37.5, shown as 37%.
        VideoViewActivity.getUploadProgressText(activity).setText(((int) (((double) progress) * 1.0D / ((double) total) * 100.0D)) + "%");
    }
}
