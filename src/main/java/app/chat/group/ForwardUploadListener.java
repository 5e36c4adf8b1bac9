/*
 * Upload listener for forwarding messages whose attachments must first be uploaded. It tracks the
 * pending uploads in attachments and patches the matching MessageForwardInfo entries as each
 * upload succeeds. Once the last upload finishes, it calls AttachmentBuilder.sendForwardMessage
 * with the stored conversation, content, type and count. Any failure or removal reports
 * onError(null) and leaves the forward unsent.
 */
package app.chat.group;

import android.content.Context;
import android.text.TextUtils;

import app.attachment.ui.AttachmentUploadListener;

import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.chat.bean.MessageForwardInfo;
import com.hyphenate.chat.EMConversation;

import java.util.List;

public class ForwardUploadListener implements AttachmentUploadListener {
    public final AttachmentBuilder owner;
    /**
     * Pending uploads; it shrinks on each success and its emptiness triggers the send.
     */
    public final List attachments;
    public final List forwardInfos;
    public final Context context;
    public final EMConversation conversation;
    public final String content;
    public final int type;
    public final int count;
    public final AttachmentBuilder.UploadCallback callback;

    public ForwardUploadListener(AttachmentBuilder owner, List attachments, List forwardInfos, Context context,
                          EMConversation conversation, String content, int type, int count, AttachmentBuilder.UploadCallback callback) {
        this.owner = owner;
        this.attachments = attachments;
        this.forwardInfos = forwardInfos;
        this.context = context;
        this.conversation = conversation;
        this.content = content;
        this.type = type;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public void onFailure(UploadAttachment uploadAttachment) {
        if (this.callback != null) {
            this.callback.onError(null);
        }
    }

    @Override
    public void onSuccess(UploadAttachment uploadAttachment) {
        // Example: with two pending uploads, the first success leaves one entry and sends nothing,
        // and the second empties the list and triggers the send.
        this.attachments.remove(uploadAttachment);
        for (int k = 0; k < this.forwardInfos.size(); ++k) {
            MessageForwardInfo mfi = (MessageForwardInfo) this.forwardInfos.get(k);
            // Forward entries are matched by message id equal to the upload id. Every matching
            // entry is updated, not just the first.
            if (TextUtils.equals(mfi.getMsgId(), uploadAttachment.getId())) {
                mfi.setAttach(uploadAttachment.getAttachment());
                // Each matched item is switched to type 1 with a fixed placeholder label as its
                // content, now that it carries the uploaded attachment.
                mfi.getMessageForwardItem().setType(1);
                mfi.getMessageForwardItem().
                        setContent("[语音消息]");
            }
        }
        // The send happens only after the last success. A failure earlier means the list never
        // empties through this path.
        if (this.attachments.isEmpty()) {
            this.owner.sendForwardMessage(this.context, this.conversation, this.content, this.type, this.count, this.callback);
        }
    }

    @Override
    public void onRemoved(UploadAttachment uploadAttachment) {
        if (this.callback != null) {
            this.callback.onError(null);
        }
    }

    @Override
    public void onProgress(UploadAttachment uploadAttachment, int progress, int total) {
    }

    @Override
    public void onAttached(UploadAttachment uploadAttachment) {
    }
}
