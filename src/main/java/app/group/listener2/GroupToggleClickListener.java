/*
 * Turns a tap on a group's join control into a toggle request to the options adapter's listener,
 * asking for the opposite of the membership state captured at bind time.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupToggleClickListener implements View.OnClickListener {
    public final OptionsAdapter owner;
    public final boolean joined;
    public final Group group;

    public GroupToggleClickListener(OptionsAdapter owner, Group group, boolean joined) {
        this.owner = owner;
        this.group = group;
        this.joined = joined;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        if (OptionsAdapter.getListener(owner) != null)
            OptionsAdapter.getListener(owner).onToggleGroup(group, !joined);
        NBSActionInstrumentation.onClickEventExit();
    }
}
