/*
 * Dialog button handler whose click only dismisses the dialog that raised it, with no further
 * action.
 */
package app.valsazo;

import android.content.DialogInterface;

import com.elnoren.mobile.valsazo.RkSelectDownloadActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final RkSelectDownloadActivity activity;

    public DismissClickListener(RkSelectDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
