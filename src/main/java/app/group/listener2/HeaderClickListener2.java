/*
 * Forwards taps on a ViewGroupInfoHeader to the listener the header holds, calling onHeaderClick
 * only when one is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewGroupInfoHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HeaderClickListener2 implements View.OnClickListener {
    public final ViewGroupInfoHeader header;

    public HeaderClickListener2(ViewGroupInfoHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null listener makes the tap a no-op, and the instrumentation exit still runs.
        if (ViewGroupInfoHeader.getListener(header) != null) {
            ViewGroupInfoHeader.getListener(header).onHeaderClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
