/*
 * Player status listener that forwards each status code and context unchanged to the manager's
 * broadcastPlayStatus.
 */
package app.subject.audioplayer;

import android.content.Context;

import app.audio.player.PlayerInitListener;

public class PlayStatusSender implements PlayerInitListener {

    public final AudioPlaylistManager manager;

    public PlayStatusSender(AudioPlaylistManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInit(Context context, int status) {
        manager.broadcastPlayStatus(context, status);
    }
}
