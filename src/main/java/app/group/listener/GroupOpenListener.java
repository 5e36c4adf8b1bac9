/*
 * Handles a tap on a group row by asking the GroupSelectorAdapter's callback to open the group
 * captured at bind time. The instrumentation's enter and exit calls wrap the callback.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupOpenListener implements View.OnClickListener {

public final GroupSelectorAdapter adapter;
public final Group group;

public GroupOpenListener(GroupSelectorAdapter adapter, Group group) {
this.adapter = adapter;
this.group = group;
}

@Override
public void onClick(View v) {
NBSActionInstrumentation.onClickEventEnter(v, this);
GroupSelectorAdapter.getCallback(adapter).openGroup(group);
NBSActionInstrumentation.onClickEventExit();
}

}
