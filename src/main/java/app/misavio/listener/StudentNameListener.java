/*
 * Applies a value picked in the score dialog to the captured student through the class group
 * activity.
 */
package app.misavio.listener;

import app.common.util.StringUtils3;
import app.course.header.ScoreDialog;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class StudentNameListener implements ScoreDialog.ScoreSelectListener {
    public final TeacherClassGroupManagerActivity activity;
    public final ClassManageStudent student;

    public StudentNameListener(TeacherClassGroupManagerActivity teacherClassGroupManagerActivity, ClassManageStudent classManageStudent) {
        this.activity = teacherClassGroupManagerActivity;
        this.student = classManageStudent;
    }

    @Override
    public void onScoreSelected(int index, String value) {
        // An empty value is ignored, so the student keeps what it had. Only non-empty text reaches
        // updateStudent, and the index is not used.
        if (StringUtils3.isEmpty(value)) {
            return;
        }
        TeacherClassGroupManagerActivity.updateStudent(activity, student, value);
    }

    /**
     * Closing the dialog changes nothing.
     */
    @Override
    public void onDismiss() {

    }

}
