/*
 * Passes a media result into the owning AttachmentActivity. A successful Attachment is wrapped in
 * a list, run through prepareAttachments and then added, while an error is shown as a toast.
 */
package app.chat.forward;

import android.text.TextUtils;

import app.attachment.media.MediaHelper;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件回调
 */
public class ForwardAttachmentCallback implements MediaHelper.VideoCallback {

    public final AttachmentActivity owner;

    public ForwardAttachmentCallback(AttachmentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Attachment attachment) {
        List<Attachment> attachments = new ArrayList<>();
        attachments.add(attachment);
        // The list returned by prepareAttachments is the one that gets added, not the one built
        // above.
        attachments = AttachmentActivity.prepareAttachments(owner, attachments);
        AttachmentActivity.addAttachments(owner, attachments);
    }

    @Override
    public void onError(String message) {
        // A null or empty message is dropped silently, so such an error gives the user no
        // feedback.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils2.showToast(owner, message);
        }
    }
}
