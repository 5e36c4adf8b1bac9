/*
 * Forwards a click on a group info header's action view to the header's listener, if one is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewGroupInfoHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupHeaderActionClickListener implements View.OnClickListener {

    public final ViewGroupInfoHeader header;

    public GroupHeaderActionClickListener(ViewGroupInfoHeader header){
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the whole handler body.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When no listener is set, the click does nothing beyond the instrumentation calls.
        if (ViewGroupInfoHeader.getListener(header) != null) {
            ViewGroupInfoHeader.getListener(header).onHeaderActionClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
