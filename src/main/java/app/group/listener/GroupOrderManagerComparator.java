/*
 * Ascending comparison of groups by their order value. For example, orders 4 and 1 give 3, so the
 * second group sorts first; equal orders give 0.
 */
package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.Comparator;

public class GroupOrderManagerComparator implements Comparator<Group> {

  public final GroupManager manager;

  public GroupOrderManagerComparator(GroupManager manager) {
    this.manager = manager;
  }

  @Override
  public int compare(Group g1, Group g2) {
    return g1.getOrder() - g2.getOrder();
  }
}
