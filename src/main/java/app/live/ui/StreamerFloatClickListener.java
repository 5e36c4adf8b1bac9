/*
 * Click handler on the floating streamer view: when a streamer object is present, it selects the
 * front camera in LiveSession and ends the live through onLiveEnded with result -1 and the view's
 * push listener, between click instrumentation enter and exit calls.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveStreamerFloatView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StreamerFloatClickListener implements View.OnClickListener {
    private final LiveStreamerFloatView streamerView;

    public StreamerFloatClickListener(LiveStreamerFloatView streamerView) {
        this.streamerView = streamerView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (LiveStreamerFloatView.getStreamer(streamerView) != null) {
            LiveSession.getInstance().setFrontCamera(true);
            LiveStreamerFloatView.getStreamer(streamerView).onLiveEnded(-1, LiveStreamerFloatView.getPushListener(streamerView));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
