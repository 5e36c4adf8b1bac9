/*
 * Retry-button handler for the name-empty alert. It closes the alert and then reopens the add or
 * edit form dialog that was open when validation failed, so the user can enter a name.
 */
package app.opds.view;

import android.app.Dialog;
import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class NameEmptyRetryListener implements DialogInterface.OnClickListener {
    public final CustomDialog dialog;
    public final OpdsLibraryFragment fragment;
    public final Dialog previousDialog;

    public NameEmptyRetryListener(OpdsLibraryFragment libFrag, CustomDialog dialogParam, Dialog oldDialog) {
        fragment = libFrag;
        dialog = dialogParam;
        this.previousDialog = oldDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        // With no form dialog given, only the alert closes.
        if (previousDialog != null) {
            previousDialog.show();
        }
    }

}
