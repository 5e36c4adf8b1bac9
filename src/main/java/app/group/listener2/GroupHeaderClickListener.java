/*
 * Forwards a tap on the group-info header to whatever header listener the view currently holds.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewGroupInfoHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupHeaderClickListener implements View.OnClickListener {
    public final ViewGroupInfoHeader header;

    public GroupHeaderClickListener(ViewGroupInfoHeader viewGroupInfoHeader) {
        this.header = viewGroupInfoHeader;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is looked up at tap time, so one set after this object was created is still
        // used. With none set, the tap is ignored.
        if (ViewGroupInfoHeader.getHeaderListener(this.header) != null) {
            ViewGroupInfoHeader.getHeaderListener(this.header).onGroupInfoClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
