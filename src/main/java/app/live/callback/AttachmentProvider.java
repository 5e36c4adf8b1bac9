/*
 * Lets a caller pull the current attachments as a list whenever it asks.
 */
package app.live.callback;

import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

public interface AttachmentProvider {
    List<Attachment> getAttachments();
}
