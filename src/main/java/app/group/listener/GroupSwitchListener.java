/*
 * Mirrors a checkable button into the adapter's selection state. Each checked change calls
 * setGroupSelected on the adapter's group operation listener with the bound group and the new
 * state.
 */
package app.group.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListAdapter;

public class GroupSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupListAdapter adapter;
    public final Group group;

    public GroupSwitchListener(GroupListAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.getGroupOperationListener().setGroupSelected(group, isChecked);
    }

}
