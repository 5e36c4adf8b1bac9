/*
 * Drives a topic image viewer's upload panels from an upload task's callbacks. onStart resets the
 * panels and progress, onProgress shows a percentage, and onResult reads the server JSON to pick
 * the success or failure panel. It then deletes any edited image file and clears its path.
 */
package app.group.listener2;

import android.view.View;

import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.json.JSONException;

import app.dalnetia.UploadTask2.RecognizeListener;
import app.common.util.StringUtils3;

@NBSInstrumented
public class ResultLoadListener implements RecognizeListener {
    public final TopicImageViewerFragment activity;

    public ResultLoadListener(TopicImageViewerFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result r) {
        // A finishing host, a null result or empty raw text all return early, and these returns
        // also skip the edited-file cleanup below.
        if (activity.isFinishing()) return;

        if (r == null) return;

        String json = r.getRawData();
        if (StringUtils3.isEmpty(json)) return;

        try {
            // optBoolean gives false for a missing key, so that case takes the failure branch.
            if (NBSJSONObjectInstrumentation.init(json).optBoolean("result")) { //上传成功
                TopicImageViewerFragment.getUploadingLayout(activity).setVisibility(View.GONE);
                TopicImageViewerFragment.getUploadFailLayout(activity).setVisibility(View.GONE);
                TopicImageViewerFragment.getUploadSuccessLayout(activity).setVisibility(View.VISIBLE);
                TopicImageViewerFragment.getUploadView(activity).setVisibility(View.GONE);
                TopicImageViewerFragment.saveCloudFileOf(activity, json);
                TopicImageViewerFragment.getLoadingBar(activity).setVisibility(View.GONE);
            } else {
                // On failure the upload view stays visible and HideViewRunnable3 is posted to the
                // UI thread to run after 1000 ms, while the fail panel replaces the success panel.
                TopicImageViewerFragment.getUploadView(activity).postDelayed(new HideViewRunnable3(this), 1000);
                TopicImageViewerFragment.getUploadSuccessLayout(activity).setVisibility(View.GONE);
                TopicImageViewerFragment.getUploadFailLayout(activity).setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Reached after success, failure or a JSONException alike. Setting the path to null makes
        // a later result skip this block.
        if (!StringUtils3.isBlank(TopicImageViewerFragment.getEditedPath(activity))) {
            String p = TopicImageViewerFragment.getEditedPath(activity);
            File f = new File(p);
            if (f.exists()) {
                f.delete();
            }
            TopicImageViewerFragment.setEditedPath(activity, null);
        }
    }

    @Override
    public void onStart() {
        TopicImageViewerFragment.getUploadingLayout(activity).setVisibility(View.VISIBLE);
        TopicImageViewerFragment.getUploadFailLayout(activity).setVisibility(View.GONE);
        TopicImageViewerFragment.getUploadSuccessLayout(activity).setVisibility(View.GONE);
        TopicImageViewerFragment.getUploadProgressBar(activity).setProgress(0);
        TopicImageViewerFragment.getUploadProgressText(activity).setText("");
    }

    @Override
    public void onProgress(final int total, final int totalLength) {
        TopicImageViewerFragment.getUploadView(activity).setVisibility(View.VISIBLE);
        TopicImageViewerFragment.getUploadProgressBar(activity).setMax(totalLength);
        TopicImageViewerFragment.getUploadProgressBar(activity).setProgress(total);
        // The 1.0 forces floating division so partial progress is not cut to 0: 512 of 2048 gives
        // 0.25, then 25, shown as "25%".
        String progressText = (int) ((1.0 * total / totalLength) * 100) + "%";
        TopicImageViewerFragment.getUploadProgressText(activity).setText(progressText);
    }
}
