/*
 * Cancel button of the resource selector's confirmation dialog. It only dismisses the dialog, so
 * no selection is made.
 */
package app.resource.folder;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public final ResourceSelectorItemClickListener listener;

    public DialogCancelListener(ResourceSelectorItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
