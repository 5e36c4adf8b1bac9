/*
 * For a dialog shown by SubscriptSearchFragment, dismisses the CustomDialog captured at
 * construction, not the DialogInterface passed to onClick.
 */
package app.resource.folder;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissListener implements DialogInterface.OnClickListener {
    public final SubscriptSearchFragment parent;
    public final CustomDialog dialog;

    public DismissListener(SubscriptSearchFragment parent, CustomDialog alert) {
        this.parent = parent;
        this.dialog = alert;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
