/*
 * Runnable that restarts the streamer's preview only when the live session is not resumed and the
 * app is not in the background. Otherwise it does nothing.
 */
package app.live.ui;

import app.common.util.ImageLoader;
import com.elnoren.mobile.live.LiveStreamer;

public class StreamerNoNetworkTask implements Runnable {

    public final LiveStreamer.StreamerHolder holder;

    public StreamerNoNetworkTask(final LiveStreamer.StreamerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!LiveSession.getInstance().isResumed() && !ImageLoader.isBackground(holder.streamer.getContext())) {
            LiveStreamer.startPreviewFor(holder.streamer);
        }
    }
}
