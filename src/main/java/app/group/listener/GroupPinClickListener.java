package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Pins one group through the adapter's action listener; the group is fixed when the row is bound.
 */
@NBSInstrumented
public class GroupPinClickListener implements View.OnClickListener {

    public final GroupListAdapter adapter;
    public final Group group;

    public GroupPinClickListener(GroupListAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Assumes the adapter already has an action listener set.
        adapter.getGroupActionListener().onMoveGroup(group);
        NBSActionInstrumentation.onClickEventExit();
    }
}
