/*
 * Runnable that triggers full-screen mode on the streamer.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveStreamer;

public class StreamerInitRunnable implements Runnable {
    public final LiveStreamer streamer;

    public StreamerInitRunnable(LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void run() {
        LiveStreamer.triggerFullScreen(streamer);
    }
}
