/*
 * Checked-change handler that tells GroupProfileEditorActivity a setting changed each time the
 * switch flips. Neither the new checked state nor the button is passed along.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupPrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final GroupProfileEditorActivity activity;

    public GroupPrivacyCheckListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        GroupProfileEditorActivity.onSettingChanged(activity);
    }
}
