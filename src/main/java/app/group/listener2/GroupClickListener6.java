/*
 * Click handler for a row in GroupListAdapter2 that reports the group captured at construction to
 * the adapter's selection listener, inside the instrumentation enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupClickListener6 implements View.OnClickListener {
    public final GroupListAdapter2 owner;
    public final Group group;

    public GroupClickListener6(GroupListAdapter2 adapter, Group g) {
        this.owner = adapter;
        this.group = g;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The adapter may have no selection listener; in that case the click is still recorded but
        // no group is selected.
        if (GroupListAdapter2.getSelectListener(owner) != null) {
            GroupListAdapter2.getSelectListener(owner).onGroupSelected(group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
