/*
 * Posted by scheduleUpdate and run on the manager's main-thread handler; it simply calls
 * checkUpdate.
 */
package app.editor;

public class UpdateRunnable implements Runnable {

    public final EditorUpdateManager manager;

    public UpdateRunnable(EditorUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.checkUpdate();
    }
}
