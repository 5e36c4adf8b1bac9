/*
 * Runnable that runs the float player view's scheduled task.
 */
package app.live.ui;

import com.elnoren.mobile.live.LivePlayerFloatView;

public class FloatPlayerRunner implements Runnable {
    public final LivePlayerFloatView playerView;

    public FloatPlayerRunner(LivePlayerFloatView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        LivePlayerFloatView.performScheduledTask(playerView);
    }
}
