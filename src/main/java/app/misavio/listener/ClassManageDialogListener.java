/*
 * Dialog button handler that deletes the class group captured at construction through the
 * activity's static deleteGroup helper. The which argument is ignored, so any button it is
 * attached to leads to the same delete.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

public class ClassManageDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TeacherClassManagerActivity.deleteGroup(this.activity,this.group);
    }

    public final TeacherClassManagerActivity activity;
    public final ClassManageGroup group;

    public ClassManageDialogListener(TeacherClassManagerActivity activity, ClassManageGroup group) {
        this.activity = activity;
        this.group = group;
    }
}
