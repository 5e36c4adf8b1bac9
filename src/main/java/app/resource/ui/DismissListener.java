/*
 * Cancel-button handler for ResourceManager2's delete confirmation; it only dismisses the dialog,
 * so neither the resource nor the delete callback is touched.
 */
package app.resource.ui;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

    public final ResourceManager2 manager;

    public DismissListener(ResourceManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
