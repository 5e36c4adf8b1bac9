/*
 * Click handler for the header that forwards a click to the header's registered listener as
 * onHeaderClick, and does nothing when no listener is set. NBS instrumentation enter and exit
 * markers bracket the call.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MineHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MineHeaderClickListener2  implements View.OnClickListener {
    public final MineHeader header;

    public MineHeaderClickListener2(MineHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (MineHeader.getListener(header) != null) {
            MineHeader.getListener(header).onHeaderClick();
        }
        // Reached on both paths, so every enter marker gets its matching exit.
        NBSActionInstrumentation.onClickEventExit();
    }
}
