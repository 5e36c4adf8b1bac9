/*
 * Swipe listener for the document transfer screen. A right swipe finishes the transfer through the
 * screen's static helper, and other swipe handling stays with the base listener.
 */
package app.scholarship.async;

import android.content.Context;

import com.fanzhou.scholarship.ui.BookDocumentTransfer;

import app.common.util.SwipeGestureListener;

public class DocumentTransferTask extends SwipeGestureListener {

    public final BookDocumentTransfer transfer;

    public DocumentTransferTask(BookDocumentTransfer transfer, Context context) {
        super(context);
        this.transfer = transfer;
    }

    @Override
    public void notifySwipeRight() {
        BookDocumentTransfer.finishTransfer(transfer);
    }
}
