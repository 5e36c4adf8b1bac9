/*
 * Click handler that dismisses the streamer's makeup popup, inside the instrumentation enter and
 * exit calls.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveStreamer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StreamerDismissClickListener implements View.OnClickListener {
    public final LiveStreamer streamer;

    public StreamerDismissClickListener(LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dismissing triggers the popup's dismiss listener, which clears the streamer's popup
        // reference.
        LiveStreamer.getMakeupPopup(streamer).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
