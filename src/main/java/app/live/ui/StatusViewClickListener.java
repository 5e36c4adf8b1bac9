/*
 * Click handler for the live status view. It calls the view's finish listener if one is set,
 * inside the instrumentation enter and exit calls.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveStatusView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StatusViewClickListener implements View.OnClickListener {
    public final LiveStatusView statusView;

    public StatusViewClickListener(LiveStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set, the click does nothing beyond instrumentation.
        if (LiveStatusView.getListener(statusView) != null) {
            LiveStatusView.getListener(statusView).onFinish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
