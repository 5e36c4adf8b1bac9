/*
 * Runnable that, when run, starts the camera preview on the float view held by the given streamer
 * callback, read at run time.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveStreamerFloatView;

public class StreamerFloatTask implements Runnable {
    public final LiveStreamerFloatView.StreamerCallback view;

    public StreamerFloatTask(LiveStreamerFloatView.StreamerCallback streamerCallback) {
        this.view = streamerCallback;
    }

    @Override
    public void run() {
        LiveStreamerFloatView.invokeStartPreview(view.floatView);
    }
}
