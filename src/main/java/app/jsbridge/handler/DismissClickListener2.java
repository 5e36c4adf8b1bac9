/*
 * Dialog button listener whose onClick dismisses the DialogInterface passed in. Inside onClick
 * that parameter's name hides the dialog field.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class DismissClickListener2 implements DialogInterface.OnClickListener {

    public final SubscriptDownloader dialog;

    public DismissClickListener2(SubscriptDownloader dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
