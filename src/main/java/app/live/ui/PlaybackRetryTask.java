/*
 * Runnable that restarts playback on the shared PlayerManager player, reusing its current data
 * source, or hides the player's status view.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LivePlayer;

public class PlaybackRetryTask implements Runnable {
    public final LivePlayer player;

    public PlaybackRetryTask(LivePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // A retry runs only when playback has started and is not buffering; otherwise the status
        // view is hidden instead.
        if (PlayerManager.getInstance().isStarted() && !PlayerManager.getInstance().isBuffering()) {
            try {
                if (PlayerManager.getInstance().hasPlayer()) {
                    // The soft reset comes first, then the same data source is set again, and
                    // prepareAsync starts loading it. Exceptions are printed and swallowed.
                    PlayerManager.getInstance().getMediaPlayer().softReset();
                    PlayerManager.getInstance().setDataSource(PlayerManager.getInstance().getMediaPlayer().getDataSource());
                    PlayerManager.getInstance().getMediaPlayer().prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LivePlayer.getStatusView(player).setVisibility(View.GONE);
        }
    }
}
