/*
 * Dialog click handler that dismisses the CustomDialog captured at construction, not the
 * DialogInterface the framework passes in.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

public class SharePersonDialogListener implements DialogInterface.OnClickListener {

    public final CloudSharePersonListActivity activity;
    public final CustomDialog dialog;

    public SharePersonDialogListener(CloudSharePersonListActivity activity,
                                     CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The this prefix selects the field, because the parameter named dialog shadows it.
        this.dialog.dismiss();
    }
}
