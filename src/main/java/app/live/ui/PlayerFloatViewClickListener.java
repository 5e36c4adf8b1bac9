/*
 * Click handler that marks PlayerManager as seeking and then restarts the floating player; the
 * NBSActionInstrumentation enter and exit calls bracket the handler.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LivePlayerFloatView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerFloatViewClickListener implements View.OnClickListener{

    public final LivePlayerFloatView playerView;

    public PlayerFloatViewClickListener(LivePlayerFloatView view) {
        playerView = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The seeking flag is set before the restart begins.
        PlayerManager.getInstance().setSeeking(true);
        LivePlayerFloatView.restartPlayer(playerView);
        NBSActionInstrumentation.onClickEventExit();
    }
}
