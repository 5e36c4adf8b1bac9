/*
 * Adds progress display in the shared MediaHelper.progressDialog to VideoFileListener's result
 * handling.
 */
package app.attachment.media;

import android.content.Context;

import com.fanzhou.loader.Result;

/**
 * Like VideoFileListener, and the upload's progress shows in the upload popup
 * (MediaHelper.progressDialog), which closes when the upload ends.
 */
public class VideoProgressListener extends VideoFileListener {

    public final Context context;

    public VideoProgressListener(Context context, long startTime, long videoSize, long time, String fileName,
                                 String suffix, MediaHelper.VideoCallback listener) {
        super(startTime, videoSize, time, fileName, suffix, listener);
        this.context = context;
    }

    @Override
    public void onStart() {
        if (MediaHelper.progressDialog != null) {
            MediaHelper.progressDialog.show();
            // The bar starts at 0 of 100 until the first real progress callback arrives.
            MediaHelper.progressDialog.showProgress(0, 100);
        }
    }

    @Override
    public void onProgress(int current, int total) {
        // Callbacks with a total of zero or less are ignored, so the bar never gets a zero range.
        if (MediaHelper.progressDialog != null && total > 0) {
            MediaHelper.progressDialog.setProgress(current, total);
        }
    }

    @Override
    public void onResult(Result result) {
        if (MediaHelper.progressDialog != null && MediaHelper.progressDialog.isShowing()) {
            // The popup is closed before the result is handed on, so the success or error handler
            // runs with it already gone.
            MediaHelper.progressDialog.dismiss();
        }
        super.onResult(result);
    }
}
