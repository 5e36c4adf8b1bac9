/*
 * Click handler bound to one group's checkbox; it passes that Group to the adapter's selection
 * callback.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupClickListener2 implements View.OnClickListener {

    public final GroupSelectAdapter adapter;
    public final Group group;

    public GroupClickListener2(GroupSelectAdapter a, Group g) {
        adapter = a;
        group = g;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is optional; with none set, the click does nothing beyond the
        // instrumentation calls. The callback is read through the accessor on every click, so one
        // set after the row was bound still receives the click.
        if (GroupSelectAdapter.getSelectListener(adapter) != null) {
            GroupSelectAdapter.getSelectListener(adapter).onGroupSelected(group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
