/*
 * Positive-button handler that deletes the selected resources of a ResourceEditFragment; the
 * dialog and button index are not used.
 */
package app.resource.folder;

import android.content.DialogInterface;

public class ConfirmListener implements DialogInterface.OnClickListener {
    public final ResourceEditFragment owner;

    public ConfirmListener(ResourceEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ResourceEditFragment.invokeDeleteSelected(owner);
    }
}
