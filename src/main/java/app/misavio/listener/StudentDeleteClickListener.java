/*
 * Dialog button listener bound to one activity and one student. Any click hands that student to
 * TeacherClassManagerActivity.onStudentConfirmed, whichever button was pressed.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

public class StudentDeleteClickListener implements DialogInterface.OnClickListener {
    public final TeacherClassManagerActivity activity;
    public final ClassManageStudent student;

    /**
     * The student is fixed at construction, so each dialog needs its own listener instance.
     */
    public StudentDeleteClickListener(TeacherClassManagerActivity activity,ClassManageStudent moveStudent) {
        this.activity=activity;
        this.student = moveStudent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        TeacherClassManagerActivity.onStudentConfirmed(activity, student);
    }
}
