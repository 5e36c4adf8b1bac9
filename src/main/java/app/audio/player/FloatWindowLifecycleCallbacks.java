/*
 * Only onActivityStarted and onActivityStopped do anything; the other callbacks are empty because
 * the interface requires them. Switching between two activities does not hide the windows, because
 * the new activity starts before the old one stops, so the count stays above zero.
 */
package app.audio.player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities; when the last one stops (the app goes to the background)
 * the player's floating windows are hidden, since they are drawn over other apps.
 */
public class FloatWindowLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final AudioPlaybackManager player;
    private int startedCount;

    public FloatWindowLifecycleCallbacks(AudioPlaybackManager player) {
        this.player = player;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives for an activity
        // whose start was not counted.
        if (startedCount > 0) {
            startedCount--;
        }
        // Example: A starts (1), B starts (2), A stops (1), B stops (0), and the windows are
        // hidden.
        if (startedCount == 0) {
            player.hideWindows();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
