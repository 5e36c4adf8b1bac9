/*
 * Posted to the main looper by SaveResourceTask after a save. It calls notifyAllListeners on the
 * ResourceManager2 instance.
 */
package app.jsbridge.handler;

import app.resource.ui.ResourceManager2;

public class ResourceFlushTask implements Runnable {

    public final SaveResourceTask owner;

    public ResourceFlushTask(SaveResourceTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 回到主线程发通知
        ResourceManager2.getInstance().notifyAllListeners();
    }

}
