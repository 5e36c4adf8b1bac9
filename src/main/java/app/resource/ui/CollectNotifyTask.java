/*
 * Main-thread step that reports the outcome of a LoadResourceTask lookup: the task's listener gets
 * its cataid and key, plus true only when a resource was found.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

public class CollectNotifyTask implements Runnable {

    public final LoadResourceTask task;
    public final Resource resource;

    public CollectNotifyTask(LoadResourceTask task, Resource resource) {
        this.task = task;
        this.resource = resource;
    }

    @Override
    public void run() {
        // Without a listener nothing happens, and a null resource is reported as false.
        if (task.listener != null) {
            task.listener.onRenamed(task.cataid, task.key, resource != null);
        }
    }

}
