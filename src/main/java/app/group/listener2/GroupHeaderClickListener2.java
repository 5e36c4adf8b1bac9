/*
 * Handles a click on a group info header by passing one fixed group to the header listener's
 * onGroupClick. Does nothing when no listener is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.ViewGroupInfoHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupHeaderClickListener2 implements View.OnClickListener {

    public final ViewGroupInfoHeader header;
    /**
     * The group is captured at construction, so a click reports the group bound when this listener
     * was created, not any later one.
     */
    public final Group group;

    public GroupHeaderClickListener2(ViewGroupInfoHeader header, Group group){
        this.header = header;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the whole body.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ViewGroupInfoHeader.getListener(header) != null) {
            ViewGroupInfoHeader.getListener(header).onGroupClick(group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
