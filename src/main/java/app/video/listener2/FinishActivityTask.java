/*
 * Runnable that calls finish() on the player held by its PlayerBroadcastReceiver, whenever its
 * poster runs it.
 */
package app.video.listener2;

/**
 * 结束播放器Activity任务
 */
public class FinishActivityTask implements Runnable {

    public final PlayerBroadcastReceiver owner;

    public FinishActivityTask(PlayerBroadcastReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.finish();
    }
}
