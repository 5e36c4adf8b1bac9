/*
 * Upload listener used while ChatRoomFragment forwards a message. A successful upload hides the
 * loading view and forwards the message with the uploaded attachment. onAttached and onFailure
 * both hide the loading view and show the same failure toast. Progress and removal are ignored.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.attachment.UploadAttachment;
import com.hyphenate.chat.EMMessage;

import app.attachment.ui.AttachmentUploadListener;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

public class ForwardUploadCallback implements AttachmentUploadListener {
    public final ChatRoomFragment owner;
    public final EMMessage message;

    public ForwardUploadCallback(ChatRoomFragment owner, EMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onAttached(UploadAttachment uploadAtt) {
        // Each UI-touching callback first checks the fragment's context, so callbacks arriving
        // after the screen is gone do nothing.
        if (ImageLoader.isDestroyed(owner.getContext())) {
            return;
        }
        owner.loadingView.setVisibility(View.GONE);
        ToastUtils2.showText(owner.getContext(), "转发失败！");
    }

    @Override
    public void onProgress(UploadAttachment uploadAttachment, int pro, int size) {

    }

    @Override
    public void onSuccess(UploadAttachment uploadAtt) {
        if (ImageLoader.isDestroyed(owner.getContext())) {
            return;
        }
        owner.loadingView.setVisibility(View.GONE);
        // The forwarded attachment comes from the upload result rather than from the original
        // message.
        ChatRoomFragment.forwardAttachment(owner, message, uploadAtt.getAttachment());
    }

    @Override
    public void onFailure(UploadAttachment uploadAtt) {
        if (ImageLoader.isDestroyed(owner.getContext())) {
            return;
        }
        owner.loadingView.setVisibility(View.GONE);
        ToastUtils2.showText(owner.getContext(), "转发失败！");
    }

    @Override
    public void onRemoved(UploadAttachment uploadAtt) {

    }
}
