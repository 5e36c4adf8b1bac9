/*
 * Click handler for one group's third action button. A tap passes the captured group to the
 * adapter's group action listener through onMuteGroup, between the instrumentation enter and exit
 * calls.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupTertiaryActionListener
  implements View.OnClickListener
{
  public final Group group;
  public final GroupListAdapter adapter;

  public GroupTertiaryActionListener(GroupListAdapter adapter, Group group)
  {
    this.adapter = adapter;
    this.group = group;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The action listener is fetched from the adapter on each tap, so the current one receives the
    // group captured at construction.
    adapter.getGroupActionListener().onMuteGroup(
      group);
    NBSActionInstrumentation.onClickEventExit();
  }
}
