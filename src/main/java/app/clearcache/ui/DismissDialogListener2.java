/*
 * Dialog click handler that dismisses the confirm dialog fetched from the activity, rather than
 * the dialog passed into onClick.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.main.ui.ClearDownloadActivity;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public final ClearDownloadActivity activity;

    public DismissDialogListener2(ClearDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClearDownloadActivity.getConfirmDialog(activity).dismiss();
    }

}
