/*
 * Cancel-button handler for the name-empty alert. It closes only the alert and leaves the library
 * form dialog closed.
 */
package app.opds.view;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class NameEmptyCancelListener implements DialogInterface.OnClickListener {
    public final CustomDialog dialog;
    public final OpdsLibraryFragment fragment;

    public NameEmptyCancelListener(OpdsLibraryFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
    }
}
