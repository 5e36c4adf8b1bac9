/*
 * Completes a folder load on the background thread. Cached results are parsed and stored through
 * ResourceCenter's static helpers, and then a CompleteTask is posted to the main handler so the
 * completion side runs on the UI thread.
 */
package app.resource.ui;

import android.content.Context;

import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;

public class FolderLoadListener implements DataLoadThread.OnCompleteListener {

    public final ResourceCenter owner;
    public final ResourceCenter.SyncCallback callback;

    public FolderLoadListener(ResourceCenter owner, ResourceCenter.SyncCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean isCache, int totalResult, Result result) {
        if (isCache) {
            ResourceCenter.doParseControlResult(owner, result);
            ResourceCenter.doStoreControlList(owner, context, result);
        }

        // Posted for both cached and fresh results, so the completion task runs after every load.
        ResourceCenter.getMainHandler().post(new CompleteTask(this, result));
    }
}
