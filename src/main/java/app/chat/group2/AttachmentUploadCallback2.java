/*
 * Reacts to the outcome of an attachment upload started from a chat screen: on success it hides
 * the activity's progress view and sends the uploaded attachment together with the bound message,
 * while onFailure and onAttached hide the same view and show a failure toast.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;

import app.attachment.ui.AttachmentUploadListener;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

public class AttachmentUploadCallback2 implements AttachmentUploadListener {

    public final ChattingActivity activity;
    public final EMMessage message;

    public AttachmentUploadCallback2(ChattingActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Progress and removal are ignored, so the progress view stays as it is until a result
     * callback arrives.
     */
    @Override
    public void onProgress(UploadAttachment attachment, int percent, int total) {

    }

    @Override
    public void onSuccess(UploadAttachment attachment) {
        // Each result callback returns early once the activity is destroyed, so no view of a
        // finished screen is touched.
        if (ImageLoader.isDestroyed(activity)) {
            return;
        }
        activity.progressView.setVisibility(View.GONE);
        ChattingActivity.sendAttachment(activity, message, attachment.getAttachment());
    }

    @Override
    public void onAttached(UploadAttachment attachment) {
        if (ImageLoader.isDestroyed(activity)) {
            return;
        }
        activity.progressView.setVisibility(View.GONE);
        ToastUtils2.show(activity, "转发失败！");
    }

    @Override
    public void onRemoved(UploadAttachment attachment) {
    }

    @Override
    public void onFailure(UploadAttachment attachment) {
        if (ImageLoader.isDestroyed(activity)) {
            return;
        }
        activity.progressView.setVisibility(View.GONE);
        ToastUtils2.show(activity, "转发失败！");
    }
}
