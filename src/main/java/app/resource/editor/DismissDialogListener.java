/*
 * A dialog button handler that closes the CustomDialog it was built with and does nothing else.
 */
package app.resource.editor;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

/**
 * Closes the confirm dialog without doing anything.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final SubjectEditorFragment fragment;
    public final CustomDialog dialog;

    public DismissDialogListener(SubjectEditorFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Dismisses the stored CustomDialog, not the interface passed in as d.
        dialog.dismiss();
    }
}
