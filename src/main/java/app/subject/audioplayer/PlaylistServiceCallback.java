/*
 * Player callback that publishes the manager's pending playlist when the player reports it has
 * started after attaching; onPlayStop has no effect.
 */
package app.subject.audioplayer;

import app.audio.player.PlayerCallback;

public class PlaylistServiceCallback implements PlayerCallback {

    public final AudioPlaylistManager manager;

    public PlaylistServiceCallback(AudioPlaylistManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPlayStart() {
        AudioPlaylistManager.refreshPlaylist(manager);
    }

    @Override
    public void onPlayStop() {
    }
}
