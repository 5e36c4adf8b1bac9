/*
 * Copies the small player's state onto its full-window player when the two states differ. This
 * happens only while the full-window player is in state 3 and the small player is not in state 1;
 * a missing full-window player is skipped.
 */
package app.video.listener;

import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;
import com.elnoren.videoplayer.base.ABSVideoPlayer;

public class FullWindowSyncRunnable implements Runnable {
    public final ABSBaseVideoPlayer player;

    public FullWindowSyncRunnable(ABSBaseVideoPlayer player){
        this.player = player;
    }

    @Override
    public void run() {
        final ABSVideoPlayer fullWindowPlayer = player.getFullWindowPlayer();
        if (fullWindowPlayer != null && fullWindowPlayer.currentState != player.currentState
                && fullWindowPlayer.currentState == 3
                && player.currentState != 1) {
            fullWindowPlayer.setStateAndUi(player.currentState);
        }
    }
}
