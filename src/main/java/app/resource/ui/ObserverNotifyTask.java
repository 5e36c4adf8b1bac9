/*
 * Main-thread step of LoadResourceListTask. It makes the built tree the ResourceManager's current
 * resource, then calls onLoaded with the task's refresh flag on each non-null state callback.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

public class ObserverNotifyTask implements Runnable {

    public final LoadResourceListTask loader;
    public final Resource resource;

    public ObserverNotifyTask(LoadResourceListTask loader, Resource resource) {
        this.loader = loader;
        this.resource = resource;
    }

    @Override
    public void run() {
        // Set first, so the callbacks read the new tree.
        ResourceManager.setCurrentResource(loader.observers, resource);
        for (ResourceManager.StateCallback observer : ResourceManager.getStateCallbacks(loader.observers)) {
            if (observer != null && observer != null) {
                observer.onLoaded(loader.refresh);
            }
        }
    }

}
