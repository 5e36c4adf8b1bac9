/*
 * Reports any change of a checkable button to the group profile editor through
 * GroupProfileEditorActivity.onSettingChanged; the new checked value itself is not passed on.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupProfileCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final GroupProfileEditorActivity activity;

    public GroupProfileCheckListener2(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        GroupProfileEditorActivity.onSettingChanged(activity);
    }
}
