/*
 * Saves one resource locally as a favourite under a given owner and folder, then continues on the
 * main handler. If a row for that owner, cataid and key already exists, it posts
 * CollectSuccessTask; otherwise it posts FavoriteNotifyTask, which notifies the listener and
 * starts the server upload. The passed Resource is altered only for the write: its owner and cfid
 * are restored afterwards.
 */
package app.resource.ui;

import android.content.Context;

import app.resource.cache.db.ResourceDatabase;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceSaveTask2 implements Runnable {
    public final ResourceCenter manager;
    public final Resource resource;
    public final Context context;
    public final Context appContext;
    public final ResourceCache.OperationCallback listener;
    /**
     * The account the row is written for; ResourceUploadTask also sends it as uid.
     */
    public final String owner;
    public final long cfid;
    /**
     * Not used here; ResourceUploadTask stamps it on the copy the server returns.
     */
    public final String unitId;

    public ResourceSaveTask2(ResourceCenter manager, Resource resource, Context context, Context appContext,
                      ResourceCache.OperationCallback listener, String owner, long cfid, String unitId) {
        this.manager = manager;
        this.resource = resource;
        this.context = context;
        this.appContext = appContext;
        this.listener = listener;
        this.owner = owner;
        this.cfid = cfid;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        // A one-element list, because both follow-up tasks take a list.
        List resources = new ArrayList();
        resources.add(resource);
        // 检查是否已存在
        ResourceDatabase store = ResourceDatabase.getInstance(context);
        // Existence is checked with the target owner, the same owner the removal below uses.
        if (store
                .queryResource(owner, resource
                        .getCataid(),
                resource.getKey()) != null) {
            // 已存在，直接通知
            ResourceCache.getMainHandler().post(new CollectSuccessTask(this, resources));
            return;
        }
        store
                .removeResource(owner,
                resource.getCataid(),
                resource.getKey());
        // The original owner and folder are kept so the caller's object can be put back after the
        // save.
        String position = resource.getOwner();
        long branch = resource.getCfid();
        resource.setOwner(
                owner);
        resource.setCfid(
                cfid);
        resource.setOrder(
                store.nextOrder());
        // _flag is 1 only during the write and is then set to 0, not to its earlier value.
        resource.set_flag(1);
        // 保存到数据库
        store
                .saveResource(resource);
        resource.setOwner(position);
        resource.setCfid(branch);
        resource.
                set_flag(
                        0);
        // The same store is passed on so ResourceUploadTask writes the server's copy through it.
        ResourceCache.getMainHandler().post(new FavoriteNotifyTask(this, resources, store));
    }
}
