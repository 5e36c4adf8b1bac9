/*
 * Click handler for one group's first action button. A tap asks the adapter's group action
 * listener to delete that group, between the click instrumentation enter and exit calls.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupPrimaryActionListener
  implements View.OnClickListener
{
  public final Group group;
  public final GroupListAdapter adapter;

  public GroupPrimaryActionListener(GroupListAdapter adapter, Group group) {
    this.adapter = adapter;
    this.group = group;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The group is captured when this listener is built, so a row that shows a different group
    // needs a new listener.
    adapter.getGroupActionListener().onDeleteGroup(group);
    NBSActionInstrumentation.onClickEventExit();
  }
}
