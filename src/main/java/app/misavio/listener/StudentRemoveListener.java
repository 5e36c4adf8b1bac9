/*
 * Dialog button handler that passes the stored student to the owner fragment's removeFromGroupOf,
 * for any button it is attached to, leaving the dialog as it is.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

public class StudentRemoveListener implements DialogInterface.OnClickListener {
    public final StudentListFragment owner;
    public final ClassManageStudent student;

    public StudentRemoveListener(StudentListFragment owner, ClassManageStudent student) {
        this.owner = owner;
        this.student = student;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StudentListFragment.removeFromGroupOf(owner, student);
    }
}
