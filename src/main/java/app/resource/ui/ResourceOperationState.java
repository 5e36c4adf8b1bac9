/*
 * Background task that stamps a batch of resources, and everything stored under them, with the
 * given account's uid and fid, then saves the batch and reports back on the main thread. Each
 * incoming resource is matched to a stored row by cataid and key. The folder contents are then
 * walked breadth-first through a queue, collecting every stored row whose cfid equals a queued
 * folder's FolderInfo cfid. The collected list is written with db.update and handed to a
 * BatchOperationTask posted on ResourceCenter's main handler.
 */
package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class ResourceOperationState implements Runnable {

    public final Context context;
    public final Account account;
    /**
     * A raw list, expected to hold Resource objects; it is cast when iterated.
     */
    public final List resources;
    public final ResourceCenter.ActionCallback callback;
    public final ResourceCenter resourceCenter;

    public ResourceOperationState(ResourceCenter resourceCenter, Context context, Account account, List resources, ResourceCenter.ActionCallback callback) {
        this.resourceCenter = resourceCenter;
        this.context = context;
        this.account = account;
        this.resources = resources;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<Resource> insertList = new ArrayList<>();
        ResourceDatabase db = ResourceDatabase.getInstance(context);
        List<Resource> oldList = db.getResourcesByUid(account.getUid());
        Queue<Resource> folders = new ArrayDeque<>();

        // An incoming resource with no matching stored row is dropped. It is the incoming object,
        // not the stored row, that is stamped and kept. Removing the matched row from oldList
        // stops a duplicate incoming entry from matching it again.
        for (Resource res : (List<Resource>) resources) {
            Iterator<Resource> it = oldList.iterator();

            while (it.hasNext()) {
                Resource old = it.next();

                if (StringUtils3.isEqual(res.getCataid(), old.getCataid()) &&
                        StringUtils3.isEqual(res.getKey(), old.getKey())) {
                    res.setOwner(account.getUid());
                    res.setUnitId(account.getFid());
                    insertList.add(res);
                    // Only entries with cataid 100000017 are queued, because their contents are
                    // later cast to FolderInfo.
                    if (StringUtils3.isEqual(res.getCataid(), "100000017")) {
                        folders.add(res);
                    }
                    it.remove();
                    break;
                }
            }
        }

        // Each polled folder pulls in every remaining row with its cfid, and entries with cataid
        // 100000017 are queued in turn. Collected rows leave oldList, so each row is added once
        // and cycles end. Example: folder A's FolderInfo cfid is 5, so rows B and C with cfid 5
        // are collected; if B has cataid 100000017 and its FolderInfo cfid is 9, rows with cfid 9
        // follow.
        while (folders.size() != 0) {
            FolderInfo folder = (FolderInfo) folders.poll().getContents();
            Iterator<Resource> items = oldList.iterator();

            while (items.hasNext()) {
                Resource item = items.next();

                if (item.getCfid() == folder.getCfid()) {
                    item.setOwner(account.getUid());
                    item.setUnitId(account.getFid());
                    insertList.add(item);
                    if (StringUtils3.isEqual(item.getCataid(), "100000017")) {
                        folders.add(item);
                    }
                    items.remove();
                }
            }
        }
        // Only the collected rows are written; the callback runs later on the main thread through
        // BatchOperationTask.
        db.update(insertList);
        resourceCenter.getMainHandler().post(new BatchOperationTask(this, insertList));
    }
}
