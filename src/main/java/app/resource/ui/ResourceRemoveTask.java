/*
 * Makes the given resource the ResourceCache root, then tells the owner's owner that the refresh
 * has ended.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

public class ResourceRemoveTask implements Runnable {
    public final ResourceLoadRunnable2 owner;
    public final Resource resource;

    public ResourceRemoveTask(ResourceLoadRunnable2 owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void run() {
        ResourceCache.setRootResource(resource);
        this.owner.owner.notifyRefreshEnd();
    }
}
