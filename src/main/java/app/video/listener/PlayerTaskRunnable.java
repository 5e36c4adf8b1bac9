/*
 * Runnable wrapper that runs the player's deferred action, so the action can be posted or
 * scheduled like any other task.
 */
package app.video.listener;

import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;

public class PlayerTaskRunnable implements Runnable{
    public final ABSBaseVideoPlayer player;

    public PlayerTaskRunnable(ABSBaseVideoPlayer player){
        this.player = player;
    }

    @Override
    public void run() {
        player.runDeferredAction();
    }
}
