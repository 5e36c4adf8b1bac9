/*
 * Name click handler for MineHeader that forwards the click to the header's listener as
 * onNameClick, inside NBSActionInstrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MineHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MineHeaderNameListener implements View.OnClickListener {
    public final MineHeader header;

    public MineHeaderNameListener(MineHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read at click time, so one registered after this handler was attached
        // still receives the click.
        if (MineHeader.getListener(header) != null) {
            MineHeader.getListener(header).onNameClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
