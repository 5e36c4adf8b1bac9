/*
 * Checkbox listener for one group row of a ReceiverListAdapter: each change of checked state is
 * passed, together with that group, to the adapter's group callback through setGroupChecked.
 */
package app.notice.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.Group;

public class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ReceiverListAdapter owner;
    public final Group group;

    public GroupCheckListener(ReceiverListAdapter owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ReceiverListAdapter.getGroupCallback(owner).setGroupChecked(group, isChecked);
    }
}
