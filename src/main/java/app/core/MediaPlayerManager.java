/*
 * A process-wide singleton that holds one MediaPlayer and a status. setPlayer sets both, setStatus
 * changes only the status, and refresh releases the player once the status is stopped. Callers
 * therefore set the status first and then call refresh for the change to take effect.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The media a page plays in the background (audio of a web page): its player and status, 0 for
 * stopped. refresh applies the status to the player.
 */
public class MediaPlayerManager {

    public static final int STATUS_STOPPED = 0;
    public static final int STATUS_PLAYING = 1;

    public static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    public MediaPlayer player;
    public int status = STATUS_STOPPED;

    public static MediaPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
        // Giving a player marks it playing and null marks it stopped; for example, after
        // setPlayer(null) isActive returns false.
        this.status = player == null ? STATUS_STOPPED : STATUS_PLAYING;
    }

    /**
     * True while a player is set and not stopped.
     */
    public boolean isActive(Context context) {
        return player != null && status != STATUS_STOPPED;
    }

    /**
     * Only records the status; the player is not touched until refresh.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A stopped status stops and releases the player.
     */
    public void refresh() {
        if (status == STATUS_STOPPED && player != null) {
            try {
                // isPlaying can throw IllegalStateException in some player states; the exception
                // is caught so that release still runs.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            // Cleared so that a second refresh does nothing and isActive turns false.
            player = null;
        }
    }
}
