/*
 * Dialog click handler that, whichever button was pressed, starts a scan on the held fragment.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final SubscriptionFragment   fragment;

    public ConfirmDialogListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startScan();
    }

}
