/*
 * Click handler that reports a tap on a group option to the adapter's group listener, passing the
 * group bound to the row.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupClickListener2 implements View.OnClickListener {
    public final OptionsAdapter owner;
    public final Group group;

    public GroupClickListener2(OptionsAdapter owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up when the click happens. If there is none, the click does
        // nothing beyond the instrumentation enter and exit calls.
        if (OptionsAdapter.getGroupListener(owner) != null) {
            OptionsAdapter.getGroupListener(owner).onGroupClick(group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
