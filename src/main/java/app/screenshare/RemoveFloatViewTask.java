/*
 * Detaches the floating view and clears floatView and pushParams, so the next AttachFloatViewTask
 * builds a new view.
 */
package app.screenshare;

public class RemoveFloatViewTask implements Runnable {
    public final FloatWindowManager manager;

    public RemoveFloatViewTask(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.windowManager != null) {
            manager.windowManager.removeView(manager.floatView);
        }
        manager.floatView = null;
        manager.pushParams = null;
    }
}
