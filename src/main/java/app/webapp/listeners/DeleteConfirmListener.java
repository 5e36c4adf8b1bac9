/*
 * Button handler of the delete dialog in DownloadResFragment; each press it receives runs the
 * local resource deletion, whatever the value of which.
 */
package app.webapp.listeners;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadResFragment owner;

    public DeleteConfirmListener(DownloadResFragment object) {
        owner = object;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadResFragment.confirmDelete(owner);
    }
}
