/*
 * Dialog button handler for the cloud details screen that only closes the dialog; it never calls
 * into the activity it holds.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

public class CloudDetailsCancelListener implements DialogInterface.OnClickListener {
    public final CloudDetailsActivity activity;

    public CloudDetailsCancelListener(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
