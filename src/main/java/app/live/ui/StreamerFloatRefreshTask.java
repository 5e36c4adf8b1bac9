/*
 * Runnable that, when run, starts streaming on the float view held by the given streamer callback,
 * read from that callback at run time.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveStreamerFloatView;

public class StreamerFloatRefreshTask implements Runnable {
    public final LiveStreamerFloatView.StreamerCallback view;

    public StreamerFloatRefreshTask(LiveStreamerFloatView.StreamerCallback streamerCallback) {
        this.view = streamerCallback;
    }

    @Override
    public void run() {
        LiveStreamerFloatView.invokeStartStream(view.floatView);
    }
}
