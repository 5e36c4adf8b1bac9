/*
 * Click handler for the cancel button of ForwardServiceImpl's forward-confirmation dialog: any
 * click dismisses the CustomDialog given at construction.
 */
package app.bridge;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public final ForwardServiceImpl owner;
    public final CustomDialog dialog;

    public DismissClickListener(ForwardServiceImpl forwardServiceImpl, CustomDialog dialog) {
        this.owner = forwardServiceImpl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface p1, int p2) {
        dialog.dismiss();
    }
}
