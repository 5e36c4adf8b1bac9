/*
 * Confirmation listener for the group manager. Any button it is attached to deletes the group
 * captured at construction through the activity.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class GroupConfirmListener implements DialogInterface.OnClickListener {
    private final TeacherClassGroupManagerActivity activity;
    private final ClassManageGroup group;

    public GroupConfirmListener(TeacherClassGroupManagerActivity activity, ClassManageGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so this listener should be attached only to the confirming
        // button.
        TeacherClassGroupManagerActivity.deleteGroup(activity, group);
    }
}
