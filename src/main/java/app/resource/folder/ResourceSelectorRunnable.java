/*
 * Step posted when a search returns null: unless the fragment is finishing, it calls
 * refreshResources again.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

public class ResourceSelectorRunnable implements Runnable {
    public final ResourceSelectorSearchTask task;

    public ResourceSelectorRunnable(ResourceSelectorSearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.fragment.isFinishing()) {
            ResourceSelectorFragment.refreshResources(task.fragment);
        }
    }
}
