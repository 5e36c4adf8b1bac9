/*
 * End-live confirmation handler for the streamer. It starts the request sender's background task
 * with the application context and stops everything on the streamer. When a push listener exists,
 * it switches the session back to the front camera and reports the finished live with the
 * streamer's live params.
 */
package app.live.ui;

import app.course.attach.RequestSender;
import app.live.ui.EndLivePopup.EndLiveOptionListener;
import com.elnoren.mobile.live.LiveStreamer;

public class StreamerSettingsCallback implements EndLiveOptionListener {

    public final LiveStreamer streamer;

    public StreamerSettingsCallback(final LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onEndLiveConfirmed() {
        RequestSender.getInstance().startBackgroundTask(streamer.getContext().getApplicationContext());
        LiveStreamer.stopAllFor(streamer);
        if (LiveStreamer.getPushListener(streamer) != null) {
            LiveSession.getInstance().setFrontCamera(true);
            LiveStreamer.getPushListener(streamer).onLiveFinished(LiveStreamer.getLiveParams(streamer));
        }
    }
}
