/*
 * Status-view listener that forwards the finish callback to LiveReplay's replay-finished handler
 * for the replay given at construction.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveReplay;
import com.elnoren.mobile.live.LiveStatusView;

public class ReplayFinishListener implements LiveStatusView.OnLiveStatusListener {
    private final LiveReplay replay;

    public ReplayFinishListener(LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onFinish() {
        LiveReplay.handleReplayFinished(replay);
    }
}
