/*
 * Opens the live room for the replay id given at construction when the view is clicked. The call
 * sits between the instrumentation's enter and exit hooks, the same as in
 * ReplayActionClickListener.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveReplay;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplayClickListener implements View.OnClickListener {
    public final LiveReplay replay;
    public final String replayId;

    public ReplayClickListener(LiveReplay replay, String replayId) {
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
