/*
 * Callback notified when playback starts and when it stops.
 */
package app.audio.player;

public interface PlayerCallback {

    void onPlayStart();

    void onPlayStop();
}
