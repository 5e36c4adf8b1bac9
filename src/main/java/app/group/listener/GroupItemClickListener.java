/*
 * Handles taps on rows of the group list. The tapped item is looked up by position and, when it is
 * a Group, its isFolder value picks the action: a plain group opens its detail through the
 * fragment, and a folder opens a nested group list.
 */
package app.group.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupItemClickListener
  implements AdapterView.OnItemClickListener
{
  public final GroupListFragment2 fragment;

  public GroupItemClickListener(GroupListFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    NBSActionInstrumentation.onItemClickEnter(view, position, this);
    // Items that are not Group instances produce no action, and neither do isFolder values other
    // than the three tested below.
    Object obj = parent.getItemAtPosition(position);
    if ((obj instanceof Group)) {
      Group group = (Group)obj;

      if (group.getIsFolder() == 0) {
        GroupListFragment2.invokeOpenGroupDetail(this.fragment, group);
      }
      // folder
      else if (group.getIsFolder() == 1)
      {
        GroupNavigator.openGroupList(this.fragment.getActivity(),
          group);
      }
      else if (group.getIsFolder() == -65409)
      {
        // The value -65409 is handled the same way as 0 and opens the group detail.
        GroupListFragment2.invokeOpenGroupDetail(this.fragment, group);
      }
    }
    NBSActionInstrumentation.onItemClickExit();
  }
}
