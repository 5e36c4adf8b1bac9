/*
 * Runs code recognition on the viewer's local image file in a background thread. Then, unless the
 * host is finishing, it stores 0 or 1 as the pending request id, depending on whether anything was
 * recognized, and shows the menu for that id.
 */
package app.group.listener2;

import android.os.AsyncTask;

import app.scan.listeners.ScanLauncher;
import com.google.zxing.Result;

public class LoadTopicTask extends AsyncTask<Void, Void, Result> {
    public final TopicImageViewerFragment activity;

    public LoadTopicTask(TopicImageViewerFragment activity) {
        this.activity = activity;
    }

    @Override
    public Result doInBackground(Void... params) {
        // Runs off the main thread, and the file path is read from the host at that moment.
        return ScanLauncher.recognize(TopicImageViewerFragment.getLocalFilePath(activity));
    }

    @Override
    public void onPostExecute(Result result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result == null) {
            // The id records only whether a result exists, 0 for none and 1 for found; the result
            // itself is not kept.
            TopicImageViewerFragment.setPendingRequestId(activity, 0);
        } else {
            TopicImageViewerFragment.setPendingRequestId(activity, 1);
        }
        TopicImageViewerFragment.showMenuOf(activity, TopicImageViewerFragment.getPendingRequestId(activity));
    }
}
