/*
 * Dialog button handler that calls ClassStudentEditFragment.invokeAddStudents for its fragment,
 * ignoring which button was pressed.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final ClassStudentEditFragment owner;

    public DialogConfirmListener(ClassStudentEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassStudentEditFragment.invokeAddStudents(owner);
    }
}
