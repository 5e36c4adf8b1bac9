/*
 * Observes a status request made for a replay floating view and schedules the next status refresh.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.live.LiveReplayFloatView;

public class ReplayFloatStatusObserver implements Observer<Resource2<String>> {
    public final LiveReplayFloatView replayView;

    public ReplayFloatStatusObserver(LiveReplayFloatView replayView) {
        this.replayView = replayView;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> res) {
        // On success the shared player manager is marked inactive first, then the refresh is
        // rescheduled.
        if (res.isSuccess()) {
            LiveMediaPlayerManager.getInstance().setActive(false);
            // Removing every pending callback before posting keeps at most one refresh queued; the
            // next refresh runs 10000 ms, that is 10 s, later.
            LiveReplayFloatView.getRefreshHandler(replayView).removeCallbacksAndMessages(null);
            LiveReplayFloatView.getRefreshHandler(replayView).postDelayed(LiveReplayFloatView.getRefreshTask(replayView), 10000);
        } else if (res.isError()) {
            LiveReplayFloatView.getRefreshHandler(replayView).removeCallbacksAndMessages(null);
            LiveReplayFloatView.getRefreshHandler(replayView).postDelayed(LiveReplayFloatView.getRefreshTask(replayView), 10000);
        }
    }
}
