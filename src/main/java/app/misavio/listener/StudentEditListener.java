/*
 * Applies a score chosen in a ScoreDialog to the one student this listener was built for, through
 * TeacherClassManagerActivity.setStudentScore.
 */
package app.misavio.listener;

import app.common.util.StringUtils3;
import app.course.header.ScoreDialog;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

public class StudentEditListener implements ScoreDialog.ScoreSelectListener {
    public final TeacherClassManagerActivity activity;
    public final ClassManageStudent student;

    public StudentEditListener(TeacherClassManagerActivity activity, ClassManageStudent student) {
        this.activity = activity;
        this.student = student;
    }

    @Override
    public void onScoreSelected(int position, String value) {
        // A value that StringUtils3.isEmpty reports as empty is dropped, so this listener leaves
        // the student's score unchanged; the position argument is not used.
        if (StringUtils3.isEmpty(value)) {
            return;
        }
        TeacherClassManagerActivity.setStudentScore(activity, student, value);
    }

    @Override
    public void onDismiss() {
    }
}
