/*
 * Completion listener for a save request. In the background it stamps a successful resource with
 * the current account's uid, fid and next order and inserts it into ResourceDatabase, then posts
 * ResourceInsertTask2 to the main handler.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import app.resource.cache.db.ResourceDatabase;

public final class ResourceSaveListener3 implements DataLoadThread.OnCompleteListener {

    public final Resource resource;
    public final ResourceCollectHelper.ActionCallback listener;
    public final String key;

    public ResourceSaveListener3(Resource resource, ResourceCollectHelper.ActionCallback actionCallback, String key) {
        this.resource = resource;
        this.listener = actionCallback;
        this.key = key;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean success, int i, Result result) {
        if (success) {
            // Parsing happens only when success is true. Otherwise the result's existing data is used.
            DataParser.parseMsgObject(context, result, Resource.class);
        }
        if (result.getStatus() == 1) {
            Resource item = (Resource) result.getData();
            // These fields are set before insertResource, so the stored row carries them.
            item.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
            item.setUnitId(AccountManager.getInstance().getCurrentAccount().getFid());
            item.setOrder(ResourceDatabase.getInstance(context).getNextOrder());
            ResourceDatabase.getInstance(context).insertResource(item);
        }
        // This is posted for every outcome, so the callback also learns of failures.
        ResourceCollectHelper.getMainHandler().post(new ResourceInsertTask2(this, result, context));
    }
}
