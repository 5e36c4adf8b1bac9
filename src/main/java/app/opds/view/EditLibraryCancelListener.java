/*
 * Cancel-button handler for the edit-library dialog. A click only dismisses the dialog it was
 * built with, so the stored library stays unchanged.
 */
package app.opds.view;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class EditLibraryCancelListener implements DialogInterface.OnClickListener {
    public final CustomDialog dialog;
    public final OpdsLibraryFragment fragment;

    public EditLibraryCancelListener(OpdsLibraryFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
    }
}
