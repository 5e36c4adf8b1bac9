/*
 * Runs on the main thread after a new folder and its children have been stored, and updates the
 * in-memory tree to match. On success it attaches the children to the new folder, replaces any
 * entry with the same identity under the parent found through ResourceCenter, puts the folder
 * first, and signals a refresh. The creating listener's callback then receives the result whether
 * or not the request succeeded.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.util.StringUtils3;

public class FolderSubResourceTask implements Runnable {

    public final FolderCreateListener parentTask;
    public final Result result;
    public final Resource resource;
    public final List subResources;
    public final Context context;

    public FolderSubResourceTask(FolderCreateListener parentTask, Result result,
                                 Resource resource, List subResources,
                                 Context context) {
        this.parentTask = parentTask;
        this.result = result;
        this.resource = resource;
        this.subResources = subResources;
        this.context = context;
    }

    @Override
    public void run() {
        // resource and subResources are only filled when the status is 1; on failure the result
        // reaches the callback unchanged.
        if (result.getStatus() == 1) {
            resource.setSubResource(subResources);
            Resource parentStorage = ResourceCenter.initForAccount(context)
                    .findResourceByKey(parentTask.folder.getCataid(), parentTask.folder.getKey());
            if (parentStorage != null) {
                if (parentStorage.getSubResource() == null) {
                    parentStorage.setSubResource(new ArrayList<>());
                }
                // Every existing child matching on both catalogue id and key is removed, so a
                // repeated insert leaves a single entry.
                for (Iterator<Resource> i = parentStorage.getSubResource().iterator(); i.hasNext(); ) {
                    Resource res = i.next();
                    if (StringUtils3.isEqual(res.getCataid(), resource.getCataid())
                            && StringUtils3.isEqual(res.getKey(), resource.getKey())) {
                        i.remove();
                    }
                }
                // The new folder goes in at index 0, ahead of the existing children.
                parentStorage.getSubResource().add(0, resource);
                resource.setParent(parentStorage);
                // A refresh is signalled only when the parent was found in memory, but the result
                // data is set in either case.
                ResourceCenter.initForAccount(context).notifyRefreshEnd();
            }
            result.setData(resource);
        }
        if (parentTask.listener != null) {
            parentTask.listener.onResult(result);
        }
    }
}
