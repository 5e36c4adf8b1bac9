/*
 * Callback contract for player readiness and for changes to the play-when-ready flag and the
 * playback state.
 */
package app.course.player.listener;

public interface PlayerStateListener {

    void onReady();

    void onStateChanged(boolean playWhenReady, int playbackState);
}
