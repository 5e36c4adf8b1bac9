/*
 * Click listener that opens the live room for the replay id held at construction, calling it
 * between the instrumentation's enter and exit hooks.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveReplay;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplayActionClickListener implements View.OnClickListener {
    public final LiveReplay replay;
    public final String replayId;

    public ReplayActionClickListener(LiveReplay replay, String replayId) {
        this.replay = replay;
        this.replayId = replayId;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LiveReplay.openLiveRoom(replay, replayId);
        NBSActionInstrumentation.onClickEventExit();
    }
}
