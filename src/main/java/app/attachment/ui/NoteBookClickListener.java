/*
 * Click handler that passes the notebook view's attachment to its operationCallback. It drops
 * clicks that CommonUtils.isFastClick flags and skips the call when no callback is set.
 */
package app.attachment.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.AttachmentViewNoteBook;

public class NoteBookClickListener implements View.OnClickListener {

    private final AttachmentViewNoteBook book;

    public NoteBookClickListener(AttachmentViewNoteBook book) {
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastClick())
            return;
        if (book.operationCallback != null)
            book.operationCallback.onOperation(book.attachment);
    }
}
