/*
 * Forwards check-state changes of a group row's checkbox to ReceiverListAdapter's group callback,
 * passing the bound Group and the new checked state.
 */
package app.notice.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.Group;

public class GroupCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ReceiverListAdapter owner;
    public final Group group;

    public GroupCheckedListener(ReceiverListAdapter owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the contact and department handlers, this one does not null-check the callback,
        // so the callback must be set before the checkbox changes.
        ReceiverListAdapter.getGroupCallback(owner).setGroupChecked(group, isChecked);
    }
}
