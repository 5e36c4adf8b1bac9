/*
 * Finishes a ResourceCache sync load. When the cached flag is set, it parses the control result
 * and stores the control list on the background thread. It then posts an OnLoadCompleteRunnable to
 * the main handler, so the rest finishes on the UI thread.
 */
package app.resource.ui;

import android.content.Context;

import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;

public class CompleteListener implements DataLoadThread.OnCompleteListener {
    public final ResourceCenter owner;
    public final ResourceCache.SyncCallback callback;

    public CompleteListener(ResourceCenter owner, ResourceCache.SyncCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context ctx, boolean cached, int status, Result result) {
        if (cached) {
            ResourceCache.doParseControlResult(owner, result);
            ResourceCache.doStoreControlList(owner, ctx, result);
        }
        //run on ui thread
        ResourceCache.getMainHandler().post(new OnLoadCompleteRunnable(this, result));
    }
}
