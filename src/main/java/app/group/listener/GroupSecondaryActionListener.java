/*
 * Click handler for one group's second action button. A tap passes the captured group to the
 * adapter's group action listener through onMoveGroup, between the instrumentation enter and exit
 * calls.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupSecondaryActionListener
  implements View.OnClickListener
{
  public final GroupListAdapter adapter;
  public final Group group;

  public GroupSecondaryActionListener(GroupListAdapter adapter, Group group) {
    this.adapter = adapter;
    this.group = group;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The action listener is fetched from the adapter at click time, so the current one receives
    // the group given at construction.
    adapter.getGroupActionListener().onMoveGroup(group);
    NBSActionInstrumentation.onClickEventExit();
  }
}
