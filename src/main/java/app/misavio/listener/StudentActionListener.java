/*
 * Dialog button handler that deletes the stored student through the owner fragment's
 * deleteStudentOf, for any button it is attached to, without touching the dialog.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

public class StudentActionListener implements DialogInterface.OnClickListener {
    public final StudentListFragment owner;
    public final ClassManageStudent student;

    public StudentActionListener(StudentListFragment owner, ClassManageStudent student) {
        this.owner = owner;
        this.student = student;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StudentListFragment.deleteStudentOf(owner, student);
    }
}
