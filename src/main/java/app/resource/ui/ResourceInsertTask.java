/*
 * Applies a folder-create result to the cached resource tree and reports it. On status 1 it finds
 * the owner's folder in the account's ResourceCache and creates the folder's child list if
 * missing. It then drops any child with the new resource's cataid and key, puts the resource
 * first, sets its parent and tells the cache the refresh ended. The owner's callback, when set,
 * receives the result whatever its status.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.Iterator;

import app.common.util.StringUtils3;

/**
 * 资源插入任务
 */
public class ResourceInsertTask implements Runnable {
    public final FolderCreateListener owner;
    public final Result result;
    public final Context context;
    public final Resource resource;

    public ResourceInsertTask(FolderCreateListener owner, Result result, Context context, Resource resource) {
        this.owner = owner;
        this.result = result;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public void run() {
        if (result.getStatus() == 1) {
            Resource folder = ResourceCache.initForAccount(context).findResourceByKey(
                    owner.folder.getCataid(), owner.folder.getKey());
            if (folder != null) {
                // A folder with a null child list gets an empty one, so the removal and the
                // insertion below have a list to work on.
                if (folder.getSubResource() == null) {
                    folder.setSubResource(new ArrayList<Resource>());
                }
                // Earlier copies are removed first, so the resource appears only once, at index 0,
                // even if it was already cached.
                Iterator<Resource> iterator = folder.getSubResource().iterator();
                while (iterator.hasNext()) {
                    Resource next = iterator.next();
                    if (StringUtils3.isEqual(next.getCataid(), resource.getCataid()) &&
                            StringUtils3.isEqual(next.getKey(), resource.getKey())) {
                        iterator.remove();
                    }
                }
                folder.getSubResource().add(0, resource);
                resource.setParent(folder);
                ResourceCache.initForAccount(context).notifyRefreshEnd();
            }
            // The data is set even when the folder was not in the cache, so the callback still
            // receives the resource.
            result.setData(resource);
        }
        ResourceCollectHelper.CollectCallback callback = owner.listener;
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
