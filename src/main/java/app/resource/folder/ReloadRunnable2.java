/*
 * Posted by CreateSubjectThread after an insert, it asks ResourceManager to refresh channels using
 * that thread's context.
 */
package app.resource.folder;

import app.resource.ui.ResourceManager;

public class ReloadRunnable2 implements Runnable {
    public final CreateSubjectThread thread;

    public ReloadRunnable2(CreateSubjectThread thread) {this.thread = thread;}


    @Override
    public void run() {
        ResourceManager.getInstance().refreshChannels(thread.context, false);
    }
}
