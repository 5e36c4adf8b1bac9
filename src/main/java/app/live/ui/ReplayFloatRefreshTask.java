/*
 * Runnable that asks the given replay floating view to refresh its status, and is posted through
 * the view's refresh handler.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveReplayFloatView;

public class ReplayFloatRefreshTask implements Runnable {
    public final LiveReplayFloatView replayView;

    public ReplayFloatRefreshTask(LiveReplayFloatView replayView) {
        this.replayView = replayView;
    }

    @Override
    public void run() {
        LiveReplayFloatView.refreshStatus(replayView);
    }
}
