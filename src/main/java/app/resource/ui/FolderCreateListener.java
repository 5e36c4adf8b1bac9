/*
 * Finishes a background folder request and records the outcome in the local resource database
 * before handing off to the main thread. With type 1 it copies the first listed resource into the
 * given existing folder. Otherwise it takes the newly created folder from the result, stores it,
 * and stores copies of every listed resource as its children. In both branches a task is posted to
 * the main handler with the result, so follow-up work runs on the UI thread whether or not the
 * request succeeded.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

import app.resource.cache.db.ResourceDatabase;

public final class FolderCreateListener implements DataLoadThread.OnCompleteListener {

    /**
     * A value of 1 selects copying into the existing folder; any other value treats the result
     * data as a newly created folder.
     */
    public final int type;
    /**
     * Raw list of Resource entries. In type 1 only the first entry is read.
     */
    public final List resources;
    /**
     * Target folder; its contents must be a FolderInfo when type is 1.
     */
    public final Resource folder;
    public final Account account;
    /**
     * Read by the posted task; FolderSubResourceTask calls onResult on it.
     */
    public final ResourceCollectHelper.CollectCallback listener;

    public FolderCreateListener(int type, List resources, Resource folder,
                                Account account, ResourceCollectHelper.CollectCallback listener) {
        this.type = type;
        this.resources = resources;
        this.folder = folder;
        this.account = account;
        this.listener = listener;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean isCache, int totalResult, Result result) {
        // For cached results, the result is parsed here before it is read below: a status-only
        // parse for type 1, and a Resource object parse otherwise.
        if (isCache) {
            if (type == 1) {
                DataParser.parseResultStatus(context, result);
            } else {
                DataParser.parseObject(context, result, Resource.class);
            }
        }

        if (type == 1) {
            Resource parent = (Resource) resources.get(0);
            // The copy takes its catalogue id, key and content from the first entry. It is built
            // even on failure and is still passed to the posted task.
            Resource source = new Resource();
            source.setCataid(parent.getCataid());
            source.setKey(parent.getKey());
            source.setContent(parent.getContent());
            // The copy is stored only when the status is 1. It then gets the folder's cfid, the
            // account's uid and fid, and the next order value.
            if (result.getStatus() == 1) {
                source.setCfid(((FolderInfo) folder.getContents()).getCfid());
                source.setOwner(account.getUid());
                source.setUnitId(account.getFid());
                source.setOrder(ResourceDatabase.getInstance(context).getNextOrder());
                ResourceDatabase.getInstance(context).insertResource(source);
            }
            ResourceCollector.getMainHandler().post(new ResourceInsertTask(this, result, context, source));
        } else {
            Resource resource = null;
            List<Resource> list = new ArrayList<>();
            if (result.getStatus() == 1) {
                // The cast assumes the result data is a Resource whose contents are a FolderInfo,
                // since its cfid is read for each child below.
                resource = (Resource) result.getData();
                resource.setOwner(account.getUid());
                resource.setUnitId(account.getFid());
                int order = ResourceDatabase.getInstance(context).getNextOrder();
                resource.setOrder(order);
                ResourceDatabase.getInstance(context).insertResource(resource);

                // Children get consecutive orders ending just below the folder's own order. With
                // order 10 and 3 resources, index starts at 6 and the children get 7, 8 and 9.
                int index = order - (resources.size() + 1);
                Resource source;
                for (Object item : resources) {
                    source = new Resource();
                    source.setOwner(account.getUid());
                    source.setUnitId(account.getFid());
                    source.setCfid(((FolderInfo) resource.getContents()).getCfid());
                    source.setCataid(((Resource) item).getCataid());
                    source.setKey(((Resource) item).getKey());

                    source.setContent(((Resource) item).getContent());
                    index++;
                    source.setOrder(index);
                    source.setParent(resource);
                    list.add(source);
                }

                // All children are written in one batch, after the folder row itself.
                ResourceDatabase.getInstance(context).insertResources(list);
            }

            // On failure, resource is null and list is empty. The posted task reads them only when
            // the status is 1.
            ResourceCollector.getMainHandler().post(new FolderSubResourceTask(this, result, resource, list, context));
        }
    }
}
