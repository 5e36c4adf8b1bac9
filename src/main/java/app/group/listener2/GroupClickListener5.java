/*
 * Click listener that reports a stick action for one group row to the adapter's action listener.
 * It passes the row position and group captured when the listener was created.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupClickListener5 implements View.OnClickListener {

    public final GroupListAdapter2 owner;
    public final int position;
    public final Group group;

    public GroupClickListener5(GroupListAdapter2 owner, int position, Group group) {
        this.owner = owner;
        this.position = position;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If no action listener is set, the tap does nothing beyond the instrumentation calls.
        if (GroupListAdapter2.getActionListener(owner) != null) {
            GroupListAdapter2.getActionListener(owner).onItemStick(position, group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
