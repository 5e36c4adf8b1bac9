/*
 * Controls for starting a session's playback, seeking and updating its progress.
 */
package app.audio.player;

public interface PlayerControls {

    int startPlayback(long sessionId, int seekTime);

    void seek(long position);

    void updateProgress(long sessionId, int progress, int mediaDuration);
}
