/*
 * Hides the player's floating views while an activity of the app is in the foreground, and brings
 * back only the float switch when one pauses. Each view is read through static accessors on
 * AudioPlaybackManager and null-checked before use.
 */
package app.audio.player;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;

public class ActivityLifecycleWatcher extends ActivityLifecycleAdapter {

    public final AudioPlaybackManager player;

    public ActivityLifecycleWatcher(AudioPlaybackManager player) {
        this.player = player;
    }

    /**
     * Dismisses every floating view, including the float switch, so none of them is showing while
     * an activity is resumed.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (AudioPlaybackManager.getFloatSwitch(player) != null) {
            AudioPlaybackManager.getFloatSwitch(player).dismiss();
        }
        if (AudioPlaybackManager.getPlaylistWindow(player) != null) {
            AudioPlaybackManager.getPlaylistWindow(player).dismiss();
        }
        if (AudioPlaybackManager.getFloatWindow(player) != null) {
            AudioPlaybackManager.getFloatWindow(player).dismiss();
        }
        if (AudioPlaybackManager.getTimerWindow(player) != null) {
            AudioPlaybackManager.getTimerWindow(player).dismiss();
        }
    }

    /**
     * Only the float switch is shown again on pause; the float, playlist and timer windows stay
     * dismissed.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (AudioPlaybackManager.getFloatSwitch(player) != null) {
            AudioPlaybackManager.getFloatSwitch(player).show();
        }
    }
}
