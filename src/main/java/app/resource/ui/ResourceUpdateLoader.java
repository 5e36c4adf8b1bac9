/*
 * Completion listener for a top-sign change. In the background it parses the result status, writes
 * status as the top sign in ResourceDatabase, and posts ResourceRemoveTask2 to the holder's
 * handler for the UI-side update.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import app.resource.cache.db.ResourceDatabase;

public class ResourceUpdateLoader implements DataLoadThread.OnCompleteListener {

    /**
     * Holder whose resource list and handler ResourceRemoveTask2 uses.
     */
    public final ResourceListHolder syncManager;
    public final Resource resource;
    public final int status;
    public final ResourceListHolder.ResourceListener callback;
    /**
     * Account the change was made for; ResourceRemoveTask2 compares it with the current account.
     */
    public final String uid;

    public ResourceUpdateLoader(ResourceListHolder resourceManager, String uid, Resource resource, int status,
            ResourceListHolder.ResourceListener resourceListener) {
        this.syncManager = resourceManager;
        this.uid = uid;
        this.resource = resource;
        this.status = status;
        this.callback = resourceListener;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean z, int i, Result result) {
        DataParser.parseResultStatus(context, result);
        // The database write runs whatever status the result holds.
        ResourceDatabase.getInstance(context).updateTopSign(uid, resource.getCataid(), resource.getKey(), status);
        ResourceListHolder.getHandler(syncManager).post(new ResourceRemoveTask2(this, result, context));
    }
}
