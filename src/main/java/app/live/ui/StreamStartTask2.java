/*
 * Runnable whose run asks the given streamer to load its live info.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveStreamer;

public class StreamStartTask2 implements Runnable {

    public final LiveStreamer streamer;

    public StreamStartTask2(final LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void run() {
        LiveStreamer.loadLiveInfoFor(streamer);
    }
}
