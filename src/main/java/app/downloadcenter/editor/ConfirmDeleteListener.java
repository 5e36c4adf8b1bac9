/*
 * Delete-confirmation click handler for the editor: whichever dialog button it is attached to
 * removes the editor fragment's selected tasks through deleteSelectedTasks.
 */
package app.downloadcenter.editor;

import android.content.DialogInterface;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final DownloadEditorFragment fragment;

    public ConfirmDeleteListener(DownloadEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DownloadEditorFragment.deleteSelectedTasks(fragment);
    }
}
