/*
 * Passes upload events for one UploadAttachment, compared by reference, on to a wrapped listener.
 * Attach, success and failure also ask the owning VoiceUploadManager to remove the wrapped
 * listener after forwarding, so they act as final events. Removal and progress are forwarded
 * without that step.
 */
package app.chat.group;

import app.attachment.ui.AttachmentUploadListener;
import com.elnoren.mobile.attachment.UploadAttachment;

public class ForwardingUploadListener implements AttachmentUploadListener {
    public final AttachmentUploadListener listener;
    public final UploadAttachment attachment;
    public final VoiceUploadManager owner;

    public ForwardingUploadListener(VoiceUploadManager owner, UploadAttachment attachment, AttachmentUploadListener listener) {
        this.owner = owner;
        this.attachment = attachment;
        this.listener = listener;
    }

    @Override // app.attachment.ui.AttachmentUploadListener
    public void onAttached(UploadAttachment attachment) {
        // Reference equality: an equal but separate attachment object is ignored, and events for
        // other uploads pass without effect.
        if (this.attachment == attachment) {
            this.listener.onAttached(attachment);
            // Unregistering comes after the callback, so the listener still receives this event.
            this.owner.removeListener(this.listener);
        }
    }

    @Override // app.attachment.ui.AttachmentUploadListener
    public void onSuccess(UploadAttachment attachment) {
        if (this.attachment == attachment) {
            this.listener.onSuccess(attachment);
            this.owner.removeListener(this.listener);
        }
    }

    @Override // app.attachment.ui.AttachmentUploadListener
    public void onFailure(UploadAttachment attachment) {
        if (this.attachment == attachment) {
            this.listener.onFailure(attachment);
            this.owner.removeListener(this.listener);
        }
    }

    @Override // app.attachment.ui.AttachmentUploadListener
    public void onRemoved(UploadAttachment attachment) {
        if (this.attachment == attachment) {
            // There is no removeListener call here, unlike attach, success and failure.
            this.listener.onRemoved(attachment);
        }
    }

    @Override // app.attachment.ui.AttachmentUploadListener
    public void onProgress(UploadAttachment attachment, int progress, int duration) {
        if (this.attachment == attachment) {
            this.listener.onProgress(attachment, progress, duration);
        }
    }
}
