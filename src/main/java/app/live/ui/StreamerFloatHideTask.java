/*
 * Runnable whose only action is to make the floating streamer view fetch its status; it holds no
 * state beyond that view.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveStreamerFloatView;

public class StreamerFloatHideTask implements Runnable {
    private final LiveStreamerFloatView streamerView;

    public StreamerFloatHideTask(LiveStreamerFloatView streamerView) {
        this.streamerView = streamerView;
    }

    @Override
    public void run() {
        LiveStreamerFloatView.invokeFetchStatus(streamerView);
    }
}
