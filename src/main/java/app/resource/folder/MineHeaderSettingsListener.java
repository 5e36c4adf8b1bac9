/*
 * Settings click handler for MineHeader that passes the click to the header's listener as
 * onSettingsClick, wrapped in NBSActionInstrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MineHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MineHeaderSettingsListener implements View.OnClickListener {
    public final MineHeader header;

    public MineHeaderSettingsListener(MineHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A null listener turns the click into a no-op while still reaching the exit call below.
        if (MineHeader.getListener(header) != null) {
            MineHeader.getListener(header).onSettingsClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
