/*
 * Runnable that checks the shared LiveMediaPlayerManager on behalf of a replay. When playback is
 * not buffering or the replay is paused, it hides the status view. Otherwise it reloads the
 * current data source, either through the player's own reload when isReloading reports true, or by
 * asking the replay to load the video again. Exceptions from the reload are printed and dropped.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveReplay;

public class PlayerStateRefresher implements Runnable {
    public final LiveReplay replay;

    public PlayerStateRefresher(LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void run() {
        if (!LiveMediaPlayerManager.getInstance().isBuffering() || LiveReplay.isPaused(replay)) {
            LiveReplay.getStatusView(replay).setVisibility(View.GONE);
        } else {
            try {
                if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                    if (LiveMediaPlayerManager.getInstance().isReloading())  {
                        LiveMediaPlayerManager.getInstance().getPlayer().reload(LiveMediaPlayerManager.getInstance().getPlayer().getDataSource(), false);
                    } else{
                        LiveReplay.loadVideo(replay, LiveMediaPlayerManager.getInstance().getPlayer().getDataSource());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
