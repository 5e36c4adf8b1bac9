/*
 * Dialog click handler that, whichever button fired it, sends the held fragment back to its main
 * page.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final SubscriptionFragment fragment;

    public CancelDialogListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.openMainPage();
    }

}
