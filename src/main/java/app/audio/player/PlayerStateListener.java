/*
 * Listener for player preparation, changes in playing state and release.
 */
package app.audio.player;

public interface PlayerStateListener {
    void onPrepared();

    void onPlayingChanged(boolean isPlaying);

    void onRelease();
}
