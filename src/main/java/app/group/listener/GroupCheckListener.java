/*
 * Passes a checkbox's new state for one group to the GroupSelectorAdapter's callback, so both
 * checking and unchecking update that group's selection.
 */
package app.group.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.Group;

public class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {

public final GroupSelectorAdapter adapter;
public final Group group;

public GroupCheckListener(GroupSelectorAdapter adapter, Group group) {
this.adapter = adapter;
this.group = group;
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
GroupSelectorAdapter.getCallback(adapter).setGroupSelected(group, isChecked);
}

}
