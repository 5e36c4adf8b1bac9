/*
 * Dialog button handler that runs the owning fragment's clearAll step for whatever button index
 * arrives, so it belongs only on the confirming button.
 */
package bookmark.ui;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final ContainerTargetFragment owner;

    public ConfirmDialogListener(ContainerTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContainerTargetFragment.clearAll(owner);
    }
}
