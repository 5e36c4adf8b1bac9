/*
 * Click handler for the header's refresh control that forwards a click to the header's registered
 * listener as onRefresh, and does nothing when no listener is set. NBS instrumentation markers
 * bracket the call.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MineHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MineHeaderRefreshListener implements View.OnClickListener {
    public final MineHeader header;

    public MineHeaderRefreshListener(MineHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up twice; the null check guards the second lookup only if it
        // returns the same object.
        if (MineHeader.getListener(header) != null) {
            MineHeader.getListener(header).onRefresh();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
