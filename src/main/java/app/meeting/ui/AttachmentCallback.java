/*
 * Receives the outcome of a pick, either an attachment object or a plain path string.
 */
package app.meeting.ui;

import com.elnoren.mobile.attachment.Attachment;

public interface AttachmentCallback {
    void onAttachmentPicked(Attachment attachment);

    void onPathPicked(String path);
}
