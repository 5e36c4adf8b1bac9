/*
 * Drives the upload status panel of TopicImageViewerFragment as a ProgressCallback. onStart resets
 * the panel to the uploading state, and onProgress moves the bar and the percent text.
 * onSaveResult reads the "result" flag from the server JSON, shows the success or fail layout, and
 * posts a runnable one second later. Afterwards any edited image file recorded on the fragment is
 * deleted and its path cleared.
 */
package app.group.listener2;

import android.view.View;

import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.dalnetia.CloudFileUploader.ProgressCallback;
import app.common.util.StringUtils3;

@NBSInstrumented
public class FileDownloadCallback implements ProgressCallback {

    public final TopicImageViewerFragment host;

    public FileDownloadCallback(TopicImageViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        TopicImageViewerFragment.getUploadView(host).setVisibility(View.VISIBLE);
        TopicImageViewerFragment.getUploadingLayout(host).setVisibility(View.VISIBLE);
        TopicImageViewerFragment.getUploadFailLayout(host).setVisibility(View.GONE);
        TopicImageViewerFragment.getUploadSuccessLayout(host).setVisibility(View.GONE);
        TopicImageViewerFragment.getUploadProgressBar(host).setProgress(0);
        TopicImageViewerFragment.getUploadProgressText(host).setText("");
    }

    @Override
    public void onProgress(int cur, int total) {
        // The bar's maximum is set again on every call, so total may change between calls.
        TopicImageViewerFragment.getUploadProgressBar(host).setMax(total);
        TopicImageViewerFragment.getUploadProgressBar(host).setProgress(cur);
        // For example, cur 50 of total 200 gives 1.0*50/200*100 = 25.0, shown as "25%". With total
        // 0 the double division gives NaN or infinity, and the int cast turns these into 0 or
        // Integer.MAX_VALUE.
        TopicImageViewerFragment.getUploadProgressText(host).setText(((int) (1.0 * cur / total * 100)) + "%");
    }

    @Override
    public void onSaveResult(Result result) {
        // A finishing host, a null result or empty raw data returns before the edited-file cleanup
        // below, so the file stays on disk in those cases.
        if (host.isFinishing()) {
            return;
        }
        if (result == null) {
            return;
        }
        String json = result.getRawData();
        if (StringUtils3.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            boolean res = jsonObject.optBoolean("result");
            // A missing "result" key reads as false and takes the fail branch. The loading bar is
            // hidden only on success.
            if (res) {
                TopicImageViewerFragment.getUploadingLayout(host).setVisibility(View.GONE);
                TopicImageViewerFragment.getUploadFailLayout(host).setVisibility(View.GONE);
                TopicImageViewerFragment.getUploadSuccessLayout(host).setVisibility(View.VISIBLE);
                TopicImageViewerFragment.getUploadView(host).postDelayed(new ViewHideRunnable(this), 1000L);
                TopicImageViewerFragment.getLoadingBar(host).setVisibility(View.GONE);
            } else {
                TopicImageViewerFragment.getUploadView(host).postDelayed(new HideViewRunnable2(this), 1000L);
                TopicImageViewerFragment.getUploadSuccessLayout(host).setVisibility(View.GONE);
                TopicImageViewerFragment.getUploadFailLayout(host).setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after success, after failure or after a JSON parse error. The path is cleared
        // even when the file no longer exists.
        if (!StringUtils3.isBlank(TopicImageViewerFragment.getEditedPath(host))) {
            File file = new File(TopicImageViewerFragment.getEditedPath(host));
            if (file.exists()) {
                file.delete();
            }
            TopicImageViewerFragment.setEditedPath(host, null);
        }
    }
}
