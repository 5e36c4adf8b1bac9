/*
 * Click handler for the float player view. It marks the shared player manager as seeking before
 * the view handles the click, inside the instrumentation enter and exit calls.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LivePlayerFloatView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerFloatClickListener implements View.OnClickListener {
    public final LivePlayerFloatView playerView;

    public PlayerFloatClickListener(LivePlayerFloatView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The seeking flag is set before the view's click handling runs.
        PlayerManager.getInstance().setSeeking(true);
        LivePlayerFloatView.onFloatViewClick(playerView);
        NBSActionInstrumentation.onClickEventExit();
    }
}
