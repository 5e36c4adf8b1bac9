/*
 * Handles a button tap on a dialog by closing the OPDS site page through
 * OpdsSiteActivity.exitPage. The dialog and the button that was pressed are both ignored.
 */
package app.opds.view;

import android.content.DialogInterface;

import com.fanzhou.bookstore.ui.OpdsSiteActivity;

public class BackDialogListener implements DialogInterface.OnClickListener {
    public final OpdsSiteActivity activity;

    public BackDialogListener(OpdsSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OpdsSiteActivity.exitPage(activity);
    }
}
