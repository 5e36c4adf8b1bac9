/*
 * Operation callback bound to one AttachmentView that opens the view's own attachment, not the
 * argument it receives, using the view's context.
 */
package app.attachment.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;

/**
 * Default operation callback that opens the view's attachment through AttachmentOpener.
 */
public class AttachmentViewListener implements AttachmentView.OperationCallback {
    public final AttachmentView view;

    public AttachmentViewListener(final AttachmentView view) {
        this.view = view;
    }

    @Override
    public void onOperation(final Attachment attachment) {
        // The attachment parameter is ignored, and when view.attachment is null nothing is opened.
        if (view.attachment != null) {
            AttachmentOpener.openAttachment(view.getContext(), view.attachment);
        }
    }
}
