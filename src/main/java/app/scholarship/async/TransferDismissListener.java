/*
 * Dismiss listener for the document transfer dialog: whenever the dialog is dismissed, for any
 * reason, it cancels the transfer screen's task.
 */
package app.scholarship.async;

import android.content.DialogInterface;

import com.fanzhou.scholarship.ui.BookDocumentTransfer;

public class TransferDismissListener implements DialogInterface.OnDismissListener {

    public final BookDocumentTransfer transfer;

    public TransferDismissListener(BookDocumentTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BookDocumentTransfer.getTask(transfer).cancel();
    }
}
