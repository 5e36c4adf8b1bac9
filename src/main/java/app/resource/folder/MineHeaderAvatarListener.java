/*
 * Avatar click handler for MineHeader that forwards the click to the header's listener as
 * onAvatarClick, between NBSActionInstrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MineHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MineHeaderAvatarListener implements View.OnClickListener {
    public final MineHeader header;

    public MineHeaderAvatarListener(MineHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener set, the click is ignored, but the exit call still runs so enter and
        // exit stay paired.
        if (MineHeader.getListener(header) != null) {
            MineHeader.getListener(header).onAvatarClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
