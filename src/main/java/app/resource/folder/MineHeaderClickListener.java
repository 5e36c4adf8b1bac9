/*
 * Forwards clicks on the header to the header's registered listener, wrapped in instrumentation
 * enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MineHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MineHeaderClickListener implements View.OnClickListener {

    public final MineHeader header;

    public MineHeaderClickListener(MineHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {

        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener registered the click does nothing. The exit call still runs, so enter
        // and exit stay paired.
        if (MineHeader.getListener(header) != null) {
            MineHeader.getListener(header).onHeaderClick();
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
