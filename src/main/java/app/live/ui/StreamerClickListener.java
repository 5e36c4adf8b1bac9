/*
 * Click listener that passes code -1 and the streamer's panel listener to the live stream panel's
 * end handler. When the streamer has no panel, the click does nothing beyond the instrumentation
 * calls.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveStreamer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StreamerClickListener implements View.OnClickListener {

    public final LiveStreamer streamer;

    public StreamerClickListener(final LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (LiveStreamer.getLiveStreamPanel(streamer) != null) {
            LiveStreamer.getLiveStreamPanel(streamer).onLiveEnded(
                    -1, LiveStreamer.getPanelListener(streamer)
            );
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
