/*
 * Checked-change listener that tells GroupProfileEditorActivity a toggle changed; neither the
 * button nor the new checked value is passed to onCheckedStateChanged.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final GroupProfileEditorActivity activity;

    public GroupCheckedListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        GroupProfileEditorActivity.onCheckedStateChanged(this.activity);
    }
}
