package app.attachment.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewSubject;

/**
 * Subject callback that opens attachments through AttachmentOpener and routes other operations to the
 * subject's default callback.
 */
public class SubjectAttachmentListener implements AttachmentViewSubject.SubjectOperationCallback {

    public final AttachmentViewSubject subject;

    public SubjectAttachmentListener(AttachmentViewSubject subject) {
        this.subject = subject;
    }

    @Override
    public void openAttachment(final Attachment attachment) {
        AttachmentOpener.openAttachment(subject.getContext(), attachment);
    }

    @Override
    public void onOperation(final Attachment attachment) {
        // Uses the subject's default callback, ignoring any custom operationCallback.
        subject.defaultCallback.onOperation(attachment);
    }
}
