/*
 * Wraps an UploadCallback so that, when the upload finishes, the matching resource is first taken
 * out of the holder's pending list and then the wrapped callback is told. Start events pass
 * straight through; a null wrapped callback is allowed.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.Iterator;
import java.util.List;

import app.common.util.StringUtils3;

public class DeleteResultCallback implements ResourceCache.UploadCallback {
    public final ResourceListHolder owner;
    public final ResourceCache.UploadCallback callback;
    public final Resource resource;

    public DeleteResultCallback(ResourceListHolder owner, ResourceCache.UploadCallback callback, Resource resource) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.resource = resource;
    }

    @Override
    public void onUploaded(Result result) {
        List<Resource> resources = ResourceListHolder.getPendingResources(owner);
        // Removes at most one entry, the first whose cataid and key both equal the resource's. The
        // iterator's own remove lets the list change during the walk.
        for (Iterator<Resource> iterator = resources.iterator(); iterator.hasNext(); ) {
            Resource res = iterator.next();
            if (StringUtils3.isEqual(res.getCataid(), resource.getCataid()) &&
                    StringUtils3.isEqual(res.getKey(), resource.getKey())) {
                iterator.remove();
                break;
            }
        }

        if (callback != null) {
            callback.onUploaded(result);
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }
}
