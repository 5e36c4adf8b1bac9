/*
 * Runnable that triggers full-screen mode on the held streamer when run, so the switch can be
 * posted to a handler.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveStreamer;

public class StreamStartTask implements Runnable {
    public final LiveStreamer streamer;

    public StreamStartTask(LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void run() {
        LiveStreamer.triggerFullScreen(streamer);
    }
}
