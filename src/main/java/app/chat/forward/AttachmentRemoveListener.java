/*
 * Keeps the activity's attachment list in step when the user removes an attachment from the
 * attachment view layout.
 */
package app.chat.forward;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;

import java.util.Iterator;

public class AttachmentRemoveListener implements AttachmentViewLayout.OnAttachmentRemoveListener {
    public final AttachmentActivity attachmentActivity;

    public AttachmentRemoveListener(AttachmentActivity attachmentActivity) {
        this.attachmentActivity = attachmentActivity;
    }

    @Override
    public void onAttachmentRemove(Attachment attachment) {
        // Walks the activity's own list and removes through the iterator, which avoids a
        // ConcurrentModificationException. A match is Attachment.compareTo returning true, and the
        // break removes only the first match, so any later duplicate stays.
        for (Iterator<Attachment> iterator = AttachmentActivity.getAttachments(attachmentActivity).iterator(); iterator.hasNext(); ) {
            Attachment element = iterator.next();
            if (element.compareTo(attachment)) {
                iterator.remove();
                break;
            }
        }
    }
}
