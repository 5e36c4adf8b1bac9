/*
 * Click listener that forwards any click on its view to the replay's screen-click handler. That is
 * the same handler DanmakuFilter calls for clicks on empty danmaku space.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveReplay;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplayClickListener2 implements View.OnClickListener {

    public final LiveReplay replay;

    public ReplayClickListener2(final LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LiveReplay.handleScreenClick(replay);
        NBSActionInstrumentation.onClickEventExit();
    }
}
