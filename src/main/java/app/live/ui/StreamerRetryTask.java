/*
 * Runnable that restarts pushing for the streamer only when the live session is capturing audio
 * and not resumed, and the app is not in the background. If any check fails, it does nothing.
 */
package app.live.ui;

import app.common.util.ImageLoader;
import com.elnoren.mobile.live.LiveStreamer;

public class StreamerRetryTask implements Runnable {

    public final LiveStreamer.StreamerHolder holder;

    public StreamerRetryTask(final LiveStreamer.StreamerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (LiveSession.getInstance().isAudioCapturing()
                && !LiveSession.getInstance().isResumed()
                && !ImageLoader.isBackground(holder.streamer.getContext())) {
            LiveStreamer.startPushingFor(holder.streamer);
        }
    }
}
