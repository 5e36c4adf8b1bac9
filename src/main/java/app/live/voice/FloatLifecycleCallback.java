/*
 * Ties the floating ball's visibility to activity lifecycle events. A resumed activity expands the
 * ball to its visible size and a paused one collapses it to zero, without removing the window.
 */
package app.live.voice;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;

public class FloatLifecycleCallback extends ActivityLifecycleAdapter {

    private final VoiceFloatManager manager;

    public FloatLifecycleCallback(VoiceFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        manager.showFloat();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        manager.hideFloat();
    }
}
