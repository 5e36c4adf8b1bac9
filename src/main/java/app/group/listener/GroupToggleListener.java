/*
 * Relays each change of a checkbox's state for one group to the GroupSelectorAdapter's callback,
 * marking that group selected or unselected to match.
 */
package app.group.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.Group;

public class GroupToggleListener implements CompoundButton.OnCheckedChangeListener {

public final GroupSelectorAdapter adapter;
public final Group group;

public GroupToggleListener(GroupSelectorAdapter adapter, Group group) {
this.adapter = adapter;
this.group = group;
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
GroupSelectorAdapter.getCallback(adapter).setGroupSelected(group, isChecked);
}

}
