/*
 * Callback contract for one upload attachment: attached, progress as done over total, success,
 * failure and removal.
 */
package app.attachment.ui;

import com.elnoren.mobile.attachment.UploadAttachment;

public interface AttachmentUploadListener {
    void onAttached(UploadAttachment attachment);
    void onProgress(UploadAttachment attachment, int progress, int total);
    void onSuccess(UploadAttachment attachment);
    void onFailure(UploadAttachment attachment);
    void onRemoved(UploadAttachment attachment);
}
