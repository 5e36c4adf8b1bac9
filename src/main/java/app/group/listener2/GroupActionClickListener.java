/*
 * Click handler for a group row's action button. It reports a join request for the row's position
 * and group to the adapter's action listener, if one is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupActionClickListener implements View.OnClickListener {

    public final GroupListAdapter2 owner;
    /**
     * Row index captured when the handler was created; if rows shift later, the stored value is
     * still what gets reported.
     */
    public final int position;
    public final Group group;


    public GroupActionClickListener(GroupListAdapter2 owner, int position, Group group) {
        this.owner = owner;
        this.position = position;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (GroupListAdapter2.getActionListener(owner) != null) {
            GroupListAdapter2.getActionListener(owner).onItemJoin(position, group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
