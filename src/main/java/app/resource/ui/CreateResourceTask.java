/*
 * First stage of collecting a resource. It builds a copy of source owned by the current account,
 * stores it in the local resource database in the target folder, and posts CollectUploadTask to
 * the main handler to update the cache and upload it. Any failure sends result, with an error
 * message, to the callback.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import app.common.util.ImageLoader;
import app.resource.cache.db.ResourceDatabase;

public final class CreateResourceTask implements Runnable {

    /**
     * source is the resource being collected; folder is the target, whose contents must be a
     * FolderInfo.
     */
    public final Resource source;
    public final Resource folder;
    public final Context context;
    public final ResourceCollectHelper.CollectCallback callback;
    public final Result result;

    public CreateResourceTask(Resource source, Resource folder, Context context, ResourceCollectHelper.CollectCallback callback, Result result) {
        this.source = source;
        this.folder = folder;
        this.context = context;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            Resource copy = new Resource();
            copy.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
            copy.setUnitId(AccountManager.getInstance().getCurrentAccount().getFid());
            copy.setCataid(source.getCataid());
            copy.setKey(source.getKey());
            copy.setContent(source.getContent());
            copy.setCfid(((FolderInfo) folder.getContents()).getCfid());
            // The copy takes the database's next order value and flag 1; CollectUploadTask later
            // resets the flag to 0.
            copy.setOrder(ResourceDatabase.getInstance(context).nextOrder());
            copy.set_flag(1);
            ResourceDatabase.getInstance(context).insert(copy);
            // This line runs only after a successful insert, so an insert failure never starts the
            // upload.
            ResourceCollectHelper.getMainHandler().post(new CollectUploadTask(this, copy));
        } catch (Exception e) {
            e.printStackTrace();
            result.setMessage(ImageLoader.getErrorMessage(context, e));
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

}
