/*
 * Reacts to any checked-state change of a compound button in the group profile editor. It notifies
 * the activity's option-changed hook and ignores which button changed and its new state.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupEditorCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final GroupProfileEditorActivity activity;

    public GroupEditorCheckListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GroupProfileEditorActivity.onOptionChanged(activity);
    }
}
