/*
 * Loads a cata list from a URL on a background thread and hands each RssCataInfo to a TaskCallback
 * one at a time. doInBackground fills a list through RssRepository.loadCataList, then publishes
 * every entry as its own progress update. The UI-side hooks pass pre-execute, progress and
 * completion on to mCallback whenever it is set.
 */
package app.rss.load;

import android.content.Context;

import app.common.task.TaskCallback;
import rss.task.RssRepository;

import com.elnoren.mobile.rss.RssCataInfo;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class CataLoadTask extends MyAsyncTask<String, RssCataInfo, Void> {
    /**
     * Set through setCallback before execution; while it is null, every hook skips the forwarding.
     */
    public TaskCallback mCallback;

    public CataLoadTask(Context context) {
    }

    public CataLoadTask() {
    }

    @Override
    public Void doInBackground(String... params) {
        // A null URL returns before any loading, so no items are published.
        if (params[0] == null) {
            return null;
        }

        // Get CataInfo list firstly
        List<RssCataInfo> cataInfoList = new ArrayList<>();
        RssRepository.loadCataList(params[0], cataInfoList);

        for (RssCataInfo cataInfo : cataInfoList) {
            // Each item goes out in a one-element array, which is why onProgressUpdate reads only
            // index 0.
            RssCataInfo[] cataInfos = {cataInfo};
            publishProgress(cataInfos);
        }

        return null;
    }

    @Override
    public void onProgressUpdate(RssCataInfo... cataInfos) {
        if (isCancelled()) {
            return;
        }
        if (mCallback != null) {
            mCallback.onUpdateProgress(cataInfos[0]);
        }
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mCallback != null) {
            mCallback.onPostExecute(aVoid);
        }
        // Clearing the callback after completion releases the listener it refers to.
        mCallback = null;
    }

    @Override
    public void setCallback(TaskCallback cb) {
        mCallback = cb;
    }

    @Override
    public void onPreExecute() {
        if (mCallback != null) {
            mCallback.onPreExecute();
        }
    }
}
