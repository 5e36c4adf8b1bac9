/*
 * Finishes a resource-tree load in two phases. On the loader's background thread, the result is
 * parsed and then stored for the account's uid. Two tasks are then posted to the main handler one
 * after the other: the status update and the reset of the center's forced flag. The center,
 * account, timestamp and callback are fixed when the listener is built and are shared by both
 * phases.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;

/**
 * Completion of a resource tree load: the list is parsed and stored for the account on the
 * loader's thread, then the loading state is cleared and the caller told on the main thread.
 */
public class ResourceTreeLoadListener implements DataLoadThread.OnCompleteListener {

    public final ResourceCenter center;
    public final Account account;
    public final String timestamp;
    public final ResourceCenter.LoadCallback listener;

    public ResourceTreeLoadListener(ResourceCenter center, Account account, String timestamp,
            ResourceCenter.LoadCallback listener) {
        this.center = center;
        this.account = account;
        this.timestamp = timestamp;
        this.listener = listener;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean fromCache, int page, final Result result) {
        // The stored timestamp decides between replacing the whole list and merging the changes.
        ResourceCenter.doParseResourceResult(center, account.getUid(), account.getFid(), result);
        ResourceCenter.doStoreResourceResult(center, context, account.getUid(), timestamp, result);
        // On the main thread the loading flag is cleared, the listener told, and a forced load
        // rebuilds the tree from the stored list, which tells the refresh listeners.
        ResourceCenter.getMainHandler().post(new StatusUpdateTask(this, result, true, context));
        // The forced request is used up once the task above has seen it.
        ResourceCenter.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // This runs as a posted task, so the flag is written on the handler's thread and
                // not on the loader's thread that posted it.
                center.forced = false;
            }
        });
    }
}
