/*
 * Click listener for a replay floating view that hands each click to
 * LiveReplayFloatView.handleClick.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveReplayFloatView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplayFloatClickListener implements View.OnClickListener {
    public final LiveReplayFloatView replayView;

    public ReplayFloatClickListener(LiveReplayFloatView replayView) {
        this.replayView = replayView;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the handler, so the handler's work is
        // recorded between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LiveReplayFloatView.handleClick(replayView);
        NBSActionInstrumentation.onClickEventExit();
    }
}
