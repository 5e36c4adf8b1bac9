/*
 * Dialog button handler that closes the dialog whichever button was pressed, without calling into
 * the activity it holds.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

public class CloudDetailsDismissListener implements DialogInterface.OnClickListener {
    public final CloudDetailsActivity activity;

    public CloudDetailsDismissListener(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
