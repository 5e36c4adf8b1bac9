/*
 * Checked-change listener for the group profile editor. Any toggle, checked or unchecked and from
 * whichever button, calls GroupProfileEditorActivity.saveSettings right after the change.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    
    public final GroupProfileEditorActivity activity;

    
    public GroupCheckedListener2(GroupProfileEditorActivity groupProfileEditorActivity) {
        this.activity = groupProfileEditorActivity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GroupProfileEditorActivity.saveSettings(activity);
    }
}
