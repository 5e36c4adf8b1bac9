/*
 * Dialog button handler whose only action is to dismiss the dialog, whichever button is pressed.
 * Nothing in the fragment is touched.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DialogCloseListener implements DialogInterface.OnClickListener {
    public final TaskGroupFragment adapter;

    public DialogCloseListener(TaskGroupFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
