/*
 * Cancel-button handler for the editor's delete confirmation: it dismisses the CustomDialog it was
 * built with, not the DialogInterface given to onClick, and leaves the selection unchanged.
 */
package app.downloadcenter.editor;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    private final DownloadEditorFragment fragment;
    private final CustomDialog dialog;

    public DismissDialogListener(DownloadEditorFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
