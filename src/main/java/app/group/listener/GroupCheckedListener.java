/*
 * Keeps one group's selection in step with a checkable button. Each change of checked state passes
 * the bound group and the new state to setGroupSelected on the adapter's group operation listener.
 */
package app.group.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListAdapter;

public class GroupCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupListAdapter adapter;
    public final Group group;

    public GroupCheckedListener(GroupListAdapter holder, Group group) {
        this.adapter = holder;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        adapter.getGroupOperationListener().setGroupSelected(this.group, isChecked);
    }

}
