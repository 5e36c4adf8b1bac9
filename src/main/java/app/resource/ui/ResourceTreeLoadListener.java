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

    public final ResourceCenter owner;
    public final Account account;
    public final String timestamp;
    public final ResourceCenter.LoadCallback callback;

    public ResourceTreeLoadListener(ResourceCenter owner, Account account, String timestamp,
            ResourceCenter.LoadCallback callback) {
        this.owner = owner;
        this.account = account;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean fromCache, int page, final Result result) {
        // The stored timestamp decides between replacing the whole list and merging the changes.
        ResourceCenter.doParseResourceResult(owner, account.getUid(), account.getFid(), result);
        ResourceCenter.doStoreResourceResult(owner, context, account.getUid(), timestamp, result);
        ResourceCenter.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean success = result.getStatus() == 1;
                ResourceCenter.setLoading(owner, false);
                owner.forced = false;
                if (success) {
                    ResourceCenter.setLoaded(true);
                    owner.notifyRefreshEnd();
                }
                if (callback != null) {
                    callback.onFinished(success, timestamp);
                }
            }
        });
    }
}
