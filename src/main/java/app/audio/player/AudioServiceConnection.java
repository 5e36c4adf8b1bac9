/*
 * Binds the manager to the running AudioPlayerService and clears the manager's active flag when
 * the service goes away. On connect it stores the service and gives it the manager's window and
 * event callbacks. It then marks the manager active and no longer binding, builds the views,
 * registers for activity lifecycle events and reports onPlayStart.
 */
package app.audio.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.activity.ActivityTracker;
import com.elnoren.mobile.audioplayer.AudioPlayerService;

public class AudioServiceConnection implements ServiceConnection {

    public final AudioPlaybackManager player;

    public AudioServiceConnection(AudioPlaybackManager player) {
        this.player = player;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AudioPlayerService.LocalBinder binder = (AudioPlayerService.LocalBinder) service;
        // The service must be stored first, because every following step reads it back through
        // getService.
        AudioPlaybackManager.setService(player, binder.getService());
        AudioPlaybackManager.getService(player).setWindowCallbacks(player.windowCallbacks);
        AudioPlaybackManager.getService(player).setEventCallbacks(AudioPlaybackManager.getEventCallbacks(player));
        // Active is set before initViews and onPlayStart, so the load callbacks, which check
        // isActive, accept results from here on.
        AudioPlaybackManager.setActive(player, true);
        AudioPlaybackManager.setBinding(player, false);
        AudioPlaybackManager.initViews(player, AudioPlaybackManager.getService(player).getApplicationContext());
        ActivityTracker.getInstance().addListener(AudioPlaybackManager.getAppCallbacks(player));
        if (AudioPlaybackManager.getCallbacks(player) != null) {
            AudioPlaybackManager.getCallbacks(player).onPlayStart();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the active flag and onPlayStop are handled here; the stored service and the
        // lifecycle listener are left as they are.
        AudioPlaybackManager.setActive(player, false);
        if (AudioPlaybackManager.getCallbacks(player) != null) {
            AudioPlaybackManager.getCallbacks(player).onPlayStop();
        }
    }
}
