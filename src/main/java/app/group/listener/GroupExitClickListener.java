package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Rename option of one folder row: hands the folder to the adapter's action listener to edit.
 */
@NBSInstrumented
public class GroupExitClickListener implements View.OnClickListener {
    public final GroupListAdapter adapter;
    public final Group group;

    public GroupExitClickListener(GroupListAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Assumes the adapter already has an action listener set.
        adapter.getGroupActionListener().onRenameGroup(group);
        NBSActionInstrumentation.onClickEventExit();
    }
}
