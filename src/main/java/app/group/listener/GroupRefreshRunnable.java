/*
 * Posted task that calls onRefresh on the manager's refresh listener when one is set. With no
 * listener set, it does nothing.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.GroupManager;

public class GroupRefreshRunnable
  implements Runnable
{
  public final GroupManager manager;

  public GroupRefreshRunnable(GroupManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run() {
    if (GroupManager.getRefreshListener(this.manager) != null)
      GroupManager.getRefreshListener(this.manager).onRefresh();
  }
}
