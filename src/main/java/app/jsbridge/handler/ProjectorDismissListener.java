/*
 * Dialog button listener for ClassicalLiveHandler dialogs that only dismisses the clicked dialog.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class ProjectorDismissListener implements DialogInterface.OnClickListener {
    public final ClassicalLiveHandler owner;

    public ProjectorDismissListener(ClassicalLiveHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
