/*
 * Reacts to the service's prepared, release and playing-changed events. Prepared refreshes the
 * playlist window, and release swaps the float window for the float switch. While the manager is
 * active, onPlayingChanged saves the current position if playing, reports code 3 to the progress
 * listener, then detaches the manager from the service's context and unregisters its activity
 * lifecycle callbacks.
 */
package app.audio.player;

import app.activity.ActivityTracker;

public class PlayerStateListener2 implements PlayerStateListener {

    public final AudioPlaybackManager player;


    public PlayerStateListener2(AudioPlaybackManager player) {
        this.player = player;
    }

    @Override
    public void onPrepared() {
        if (AudioPlaybackManager.getPlaylistWindow(player) != null) {
            AudioPlaybackManager.getPlaylistWindow(player).refresh();
        }
    }

    @Override
    public void onRelease() {
        AudioPlaybackManager.getFloatWindow(player).dismiss();
        if (AudioPlaybackManager.getFloatSwitch(player) != null) {
            AudioPlaybackManager.getFloatSwitch(player).show();
        }
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        if (AudioPlaybackManager.isActive(player)) {
            if (isPlaying) {
                // An index of -1 skips saving, and so does a position of 0, so neither overwrites
                // a stored point.
                if (AudioPlaybackManager.getCurrentIndex(player) != -1) {
                    if (AudioPlaybackManager.getPositionProvider(player) != null) {
                        int position = AudioPlaybackManager.getService(player).getCurrentPosition();
                        if (position > 0) {
                            AudioPlaybackManager.getPositionProvider(player)
                                    .updateProgress(AudioPlaybackManager.getSourceId(player), AudioPlaybackManager.getCurrentIndex(player),
                                            position);
                        }
                    }
                }
            }
            if (AudioPlaybackManager.getProgressListener(player) != null) {
                AudioPlaybackManager.getProgressListener(player).onInit(AudioPlaybackManager.getService(player)
                        .getApplicationContext(), 3);
            }
            // Detaching and unregistering happen whenever the manager is active, whether isPlaying
            // is true or false.
            player.detach(AudioPlaybackManager.getService(player).getApplicationContext());
            ActivityTracker.getInstance().removeListener(AudioPlaybackManager.getAppCallbacks(player));
        }
    }

}
