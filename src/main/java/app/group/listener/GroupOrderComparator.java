/*
 * Sorts groups in ascending order of their order value. For orders 2 and 5, compare returns -3, so
 * the first group is placed earlier.
 */
package app.group.listener;

import com.elnoren.mobile.group.Group;

import java.util.Comparator;

public class GroupOrderComparator implements Comparator<Group> {

  public final GroupLoadTask owner;

  public GroupOrderComparator(GroupLoadTask owner) {
    this.owner = owner;
  }

  @Override
  public int compare(Group g1, Group g2) {
    return g1.getOrder() - g2.getOrder();
  }
}
