/*
 * Bridges CloudLoader's callbacks for the picture upload to static hooks on UploadListActivity:
 * progress updates the rows, and the final result is applied unless the screen is closing.
 */
package app.dalnetia.listener;

import app.dalnetia.CloudLoader;

import com.elnoren.mobile.dalnetia.ui.UploadListActivity;
import com.fanzhou.loader.Result;

/**
 * Hands the upload of the web page's pictures (mode 1) to the list: the rows done, then the result.
 */
public class UploadImagesCallback implements CloudLoader.LoadCallback {
    public final UploadListActivity activity;

    public UploadImagesCallback(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int curr, int total) {
        // Only the count of finished pictures is passed on; total is not used.
        UploadListActivity.updateImagesProgress(activity, curr);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        if (!activity.isFinishing()) {
            UploadListActivity.handleImagesResult(activity, result);
        }
    }
}
