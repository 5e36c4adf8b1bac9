/*
 * Runnable that requests focus for the subject input of its edit activity when run.
 */
package app.email.listener;

import com.elnoren.email.activity.EditEmailActivity;

public class FocusEditorTask implements Runnable {
    public final EditEmailActivity activity;

    public FocusEditorTask(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EditEmailActivity.getSubjectInput(activity).requestFocus();
    }
}
