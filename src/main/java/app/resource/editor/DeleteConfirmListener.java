/*
 * Starts the fragment's deletion of the checked subjects once the user confirms in the dialog.
 */
package app.resource.editor;

import android.content.DialogInterface;

/**
 * Confirms the deletion of the checked subjects.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final SubjectEditorFragment fragment;

    public DeleteConfirmListener(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, whatever the deletion then does.
        dialog.dismiss();
        SubjectEditorFragment.deleteSelectedOf(fragment);
    }
}
