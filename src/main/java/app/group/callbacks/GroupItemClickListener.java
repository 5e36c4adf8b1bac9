/*
 * Forwards a tap on a whole group row to the adapter's current item listener, and does nothing if
 * no listener is set.
 */
package app.group.callbacks;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupItemClickListener implements View.OnClickListener {

    public final GroupAdapter adapter;
    public final Group group;

    public GroupItemClickListener(GroupAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time, so one set after the row was bound is still used.
        if (adapter.listener != null)
            adapter.listener.onItemClick(group);
        NBSActionInstrumentation.onClickEventExit();
    }
}
