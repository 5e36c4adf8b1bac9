/*
 * Lets the player restore, clear and save resume positions through the manager. startPlayback
 * returns the saved position for a list index, or -1. seek clears the stored position and
 * updateProgress saves progress, but both act only while the token is set and equals requestId.
 */
package app.subject.audioplayer;

import app.audio.player.PlayerControls;

public class PlaybackProgressListener implements PlayerControls {

    public final AudioPlaylistManager manager;

    public PlaybackProgressListener(AudioPlaylistManager manager) {
        this.manager = manager;
    }

    @Override
    public int startPlayback(long requestId, int position) {
        return AudioPlaylistManager.loadPlayPosition(manager, position);
    }

    @Override
    public void seek(long requestId) {
        if (AudioPlaylistManager.getPlaylistToken(manager) != -1 && requestId == AudioPlaylistManager.getPlaylistToken(manager)) {
            AudioPlaylistManager.resetPlayPosition(manager);
        }
    }

    @Override
    public void updateProgress(long requestId, int position, int duration) {
        // Updates that report a duration of zero or less are skipped.
        if (AudioPlaylistManager.getPlaylistToken(manager) != -1 && requestId == AudioPlaylistManager.getPlaylistToken(manager) && duration > 0) {
            AudioPlaylistManager.savePlayPosition(manager, position, duration);
        }
    }
}
