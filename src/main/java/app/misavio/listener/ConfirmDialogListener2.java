/*
 * Dialog button handler that reloads the class task status through the fragment on any button; it
 * does not dismiss the dialog itself.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class ConfirmDialogListener2 implements DialogInterface.OnClickListener {
    public final ClassTaskFragment host;
    public ConfirmDialogListener2(ClassTaskFragment host){
        this.host = host;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassTaskFragment.loadCourseTaskStatus(host);
    }
}
