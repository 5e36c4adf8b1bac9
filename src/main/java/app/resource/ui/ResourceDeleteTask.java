/*
 * Runs once a resource deletion returns. On status 1, it removes the matching resource from the
 * in-memory tree that ResourceCenter holds, notifies that center and asks the registered web-app
 * fragments to refresh. The request's callback then receives the source and the result in every
 * case, including a failure.
 */
package app.resource.ui;

import android.content.Context;

import app.webapp.listeners.WebAppFragmentRegistry;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

public class ResourceDeleteTask implements Runnable {
    public final ResourceInfoCompleteListener request;
    public final Result result;
    public final Context context;

    public ResourceDeleteTask(ResourceInfoCompleteListener request, Result result, Context context) {

        this.request = request;
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {

        // Status 1 is the only case that touches local state; on any other status, only the
        // callback below runs.
        if (result.getStatus() == 1) {
            Resource localResource = (Resource) result.getData();
            // Looks the resource up again by catalog id and key instead of using the object from
            // the result, so that it is the tree's own instance that gets removed.
            Resource resource = ResourceCenter.initForAccount(context).findResourceByKey(localResource.getCataid(), localResource.getKey());
            // A resource with no parent is at the top level, or not found at all, so it has no
            // list to remove it from; the fragment refresh still runs.
            if (resource != null && resource.getParent() != null) {
                resource.getParent().getSubResource().remove(resource);
                ResourceCenter.initForAccount(context).notifyRefreshEnd();

            }
            WebAppFragmentRegistry.getInstance().refreshFragments(1);
        }

        // The callback is optional, and a null one is skipped.
        if (request.callback != null) {
            request.callback.onResult(request.source, result);
        }
    }
}
