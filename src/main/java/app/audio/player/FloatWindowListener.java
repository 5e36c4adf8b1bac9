/*
 * Mirrors the float window's playing state onto the float switch, which shows its playing or
 * paused look, and onto the playlist window. Nothing is updated when the float switch is absent.
 */
package app.audio.player;

import com.elnoren.mobile.audioplayer.AudioPlayerFloatWindow;

public class FloatWindowListener implements AudioPlayerFloatWindow.Listener {

    public final AudioPlaybackManager player;

    public FloatWindowListener(AudioPlaybackManager player) {
        this.player = player;
    }

    @Override
    public void onFloatPlayingChanged(boolean isPlaying) {
        if (AudioPlaybackManager.getFloatSwitch(player) != null) {
            if (isPlaying) {
                AudioPlaybackManager.getFloatSwitch(player).showPlaying();
                AudioPlaybackManager.getPlaylistWindow(player).setPlaying(true);
            } else {
                AudioPlaybackManager.getFloatSwitch(player).showPaused();
                AudioPlaybackManager.getPlaylistWindow(player).setPlaying(false);
            }
        }
    }
}
