/*
 * Posted by VoiceFloatManager.removeFloat to detach the ball window. It clears floatView so that a
 * later FloatAddTask builds a new ball, and it unregisters the lifecycle listener that
 * FloatAddTask added.
 */
package app.live.voice;

import app.activity.ActivityTracker;

public class FloatRemoveTask implements Runnable {

    private final VoiceFloatManager manager;

    public FloatRemoveTask(VoiceFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.windowManager != null) {
            manager.windowManager.removeView(manager.floatView);
        }
        manager.floatView = null;
        ActivityTracker.getInstance().removeListener(manager.callback);
    }
}
