/*
 * Main-thread step that runs after ResourceSaveListener3 stores a new resource. On status 1 it
 * puts the returned resource at the head of its parent's children in ResourceCache and signals a
 * refresh; in every case it then reports the result to the owner's callback.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.Iterator;

import app.common.util.StringUtils3;
import app.webapp.listeners.WebAppFragmentRegistry;

public class ResourceInsertTask2 implements Runnable {

    public final ResourceSaveListener3 owner;
    public final Result result;
    public final Context context;

    public ResourceInsertTask2(ResourceSaveListener3 owner, com.fanzhou.loader.Result result, Context context) {
        this.owner = owner;
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {
        if (result.getStatus() == 1) {
            // The parent is the resource being saved into, looked up by its cataid and key; if the
            // cache lacks it, the cache is left unchanged.
            Resource parent = ResourceCache.initForAccount(context).findResourceByKey(owner.resource.getCataid(),
                    owner.resource.getKey());
            Resource newChild;
            if (parent != null) {
                if (parent.getSubResource() == null) {
                    parent.setSubResource(new ArrayList<Resource>());
                }
                newChild = (Resource) result.getData();
                newChild.setParent(parent);
                // Every existing child with the same cataid and key is removed, not just the
                // first, so the new one is never listed twice.
                Iterator<Resource> subs = parent.getSubResource().iterator();
                while (subs.hasNext()) {
                    Resource sub = subs.next();
                    if (StringUtils3.isEqual(sub.getCataid(), newChild.getCataid())
                            && StringUtils3.isEqual(sub.getKey(), newChild.getKey())) {
                        subs.remove();
                    }
                }
                // E.g. children [A, B, C], where B matches the new N, become [N, A, C].
                parent.getSubResource().add(0, newChild);
                ResourceCache.initForAccount(context).notifyRefreshEnd();
                WebAppFragmentRegistry.getInstance().refreshFragments(1);
            }
        }
        // The callback also runs for failures, with the key given at construction.
        if (owner.listener != null) {
            owner.listener.onResult(owner.key, result);
        }
    }

}
