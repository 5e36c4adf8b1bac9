/*
 * Handles a dialog button by calling GroupListFragment.dismissGroupOf for the captured group. The
 * button index is ignored, so every button this is attached to does the same thing.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListFragment;

public class GroupDeleteDialogListener implements DialogInterface.OnClickListener {

public final GroupListFragment fragment;
public final Group group;

public GroupDeleteDialogListener(GroupListFragment fragment, Group group) {
this.fragment = fragment;
this.group = group;
}

@Override
public void onClick(DialogInterface dialogInterface, int i) {
GroupListFragment.dismissGroupOf(fragment, group);
}

}
