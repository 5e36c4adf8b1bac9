/*
 * Long-press handler for group list rows. It consumes the press only for a top-flagged plain group
 * or folder.
 */
package app.group.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.Group;

public class GroupItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  public final GroupListFragment2 fragment;

  public GroupItemLongClickListener(GroupListFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    Object obj = parent.getItemAtPosition(position);
    if ((obj instanceof Group)) {
      Group group = (Group)obj;

      // Example: an item with top 1 and isFolder 0 or 1 runs the logged-in action with argument 1
      // and returns true. Any other item returns false, so the press is not consumed.
      if ((group.getTop() == 1) && 
        ((group
        .getIsFolder() == 0) || 
        (group
        .getIsFolder() == 1))) {
        this.fragment.runLoggedInAction(group.getTop());
        return true;
      }

    }

    return false;
  }
}
