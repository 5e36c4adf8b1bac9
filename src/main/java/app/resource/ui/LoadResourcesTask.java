/*
 * Runnable that reads one folder's resources for an account from ResourceDatabase, reorders them,
 * and posts the list to the main handler inside a CallbackDeliveryTask. The database is read on
 * whatever thread runs this task, and the callback is reached only through the main handler. The
 * order is built in two passes: a possible root-folder move first, then the top entries.
 */
package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadResourcesTask implements Runnable {
    public final Account account;
    public final ResourceCache.CreateFolderCallback callback;
    public final Context callbackContext;
    public final Context context;
    public final long folderId;
    public final ResourceCenter owner;

    public LoadResourcesTask(ResourceCenter owner, Context context, Account account, long folderId, ResourceCache.CreateFolderCallback callback, Context callbackContext) {
        this.owner = owner;
        this.context = context;
        this.account = account;
        this.folderId = folderId;
        this.callback = callback;
        this.callbackContext = callbackContext;
    }

    @Override
    public void run() {
        List<Resource> resources = ResourceDatabase.getInstance(this.context).queryResources(this.account.getUid(), this.folderId);
        int i;
        // In the root folder the first entry with cataid "0" is moved to the front.
        if (this.folderId == -1) {
            // Only the first match is moved. For example, cataid values X,0,Y,0 become 0,X,Y,0.
            for (i = 0; i < resources.size(); i++) {
                if (StringUtils3.isEqual(resources.get(i).getCataid(), "0")) {
                    if (i != 0) {
                        resources.add(0, resources.remove(i));
                    }
                    break;
                }
            }
        }
        // Entries marked as top are placed before all others.
        List<Resource> topsignResources = new ArrayList();
        // Entries are dropped through the iterator's remove so the list can change during the walk
        // without a ConcurrentModificationException.
        Iterator it = resources.iterator();
        while (it.hasNext()) {
            Resource res = (Resource) it.next();
            if (res.getTopsign() == 1) {
                topsignResources.add(res);
                it.remove();
            }
        }
        // Top entries keep their relative order and are placed before the rest. As a result, an
        // entry moved forward earlier stays first only when no entry is top. For example, 0,A,T
        // with T top becomes T,0,A.
        resources.addAll(0, topsignResources);
        // Without a callback the sorted list is discarded and nothing is posted.
        if (this.callback != null) {
            ResourceCache.getMainHandler().post(new CallbackDeliveryTask(this, resources));
        }
    }
}
