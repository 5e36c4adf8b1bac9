/*
 * Click listener for the group info header that forwards a tap to the header listener
 * ViewGroupInfoHeader currently holds, and does nothing when none is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewGroupInfoHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HeaderClickListener implements View.OnClickListener {

    public final ViewGroupInfoHeader header;

    public HeaderClickListener(ViewGroupInfoHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read once for the check and again for the call; the null check keeps a
        // header with no listener from throwing on tap.
        if (ViewGroupInfoHeader.getHeaderListener(this.header) != null) {
            ViewGroupInfoHeader.getHeaderListener(this.header).onHeaderClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
