/*
 * Runnable that gives input focus to the edit screen's editor view when it is executed.
 */
package app.email.listener;

import com.elnoren.email.activity.EditEmailActivity;

public class FocusRequestTask implements Runnable {
    public final EditEmailActivity activity;

    public FocusRequestTask(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EditEmailActivity.getEditorView(activity).requestFocus();
    }
}
