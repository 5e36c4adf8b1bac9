/*
 * Dialog button handler for TaskEditFragment; the which argument is ignored, so every button this
 * listener is set on triggers the same callLoadSelectedDetails call.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DialogConfirmListener2 implements DialogInterface.OnClickListener {
    public final TaskEditFragment owner;

    public DialogConfirmListener2(TaskEditFragment taskEditFragment) {
        owner = taskEditFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TaskEditFragment.callLoadSelectedDetails(owner);
    }
}
