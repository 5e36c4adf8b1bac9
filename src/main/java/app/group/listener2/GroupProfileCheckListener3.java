/*
 * Checkbox listener that calls GroupProfileEditorActivity.onSettingChanged on every checked-state
 * change, ignoring which button changed and its new value.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupProfileCheckListener3 implements CompoundButton.OnCheckedChangeListener {
    public final GroupProfileEditorActivity activity;

    public GroupProfileCheckListener3(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        GroupProfileEditorActivity.onSettingChanged(this.activity);
    }
}
