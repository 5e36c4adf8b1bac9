/*
 * Tells the group profile editor that its profile changed whenever a toggle's checked state flips,
 * ignoring which button changed and whether it is now checked.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupProfileCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final GroupProfileEditorActivity activity;

    public GroupProfileCheckListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GroupProfileEditorActivity.onProfileChanged(activity);
    }
}
