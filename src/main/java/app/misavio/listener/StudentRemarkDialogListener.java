/*
 * Submits the text chosen in a ScoreDialog for one student through
 * StudentListFragment.submitIntegralOf. The selected position is ignored, and an empty selection
 * is skipped. Dismissing the dialog triggers no action.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

import app.common.util.StringUtils3;
import app.course.header.ScoreDialog;

public class StudentRemarkDialogListener implements ScoreDialog.ScoreSelectListener {
    public final ClassManageStudent student;
    public final StudentListFragment owner;
    public StudentRemarkDialogListener(StudentListFragment owner, ClassManageStudent student) {
        this.owner = owner;
        this.student = student;
    }

    @Override
    public void onScoreSelected(int position, String text) {
        if(StringUtils3.isEmpty(text)){
            return;
        }
        StudentListFragment.submitIntegralOf(owner, student, text);
    }

    @Override
    public void onDismiss() {

    }
}
