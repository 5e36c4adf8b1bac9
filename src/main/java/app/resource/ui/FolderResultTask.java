/*
 * Delivers a FolderQueryTask lookup to its change listener on the main thread. It passes the
 * task's catalogue id and key together with the found resource and folder, and either of those may
 * be null.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

public class FolderResultTask implements Runnable {

    public final FolderQueryTask task;
    public final Resource resource;
    public final Resource folder;

    public FolderResultTask(FolderQueryTask task, Resource resource, Resource folder) {
        this.task = task;
        this.resource = resource;
        this.folder = folder;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onResourceChanged(task.cataId, task.key, resource, folder);
        }
    }
}
