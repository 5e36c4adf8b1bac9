/*
 * Click handler for one row of the group list adapter. It reports a delete request for that row to
 * the adapter's action listener, and does nothing when none is set. The position and group are
 * fixed when the listener is created, so they refer to the row it was bound to.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupClickListener4 implements View.OnClickListener {
    public final int position;
    public final Group group;
    public final GroupListAdapter2 adapter;

    public GroupClickListener4(GroupListAdapter2 adapter2, int pos, Group g) {
        adapter = adapter2;
        position = pos;
        group = g;
    }

    @Override
    public void onClick(View v) {
        // The delete call is wrapped in NBS instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (GroupListAdapter2.getActionListener(adapter) != null) {
            GroupListAdapter2.getActionListener(adapter).onItemDelete(position, group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
