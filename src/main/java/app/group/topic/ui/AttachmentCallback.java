/*
 * Receives the outcome of a video pick or upload. A successful attachment is appended to the
 * activity's attachment list and the attachment view is refreshed. An error shows its message as a
 * toast.
 */
package app.group.topic.ui;

import android.text.TextUtils;

import com.elnoren.mobile.attachment.Attachment;

import app.attachment.media.MediaHelper;
import app.common.util.ToastUtils2;

public class AttachmentCallback implements MediaHelper.VideoCallback {

    public final TopicEditActivity host;

    public AttachmentCallback(TopicEditActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Attachment attachment) {
        TopicEditActivity.getAttachments(host).add(attachment);
        TopicEditActivity.updateAttachments(host);
    }

    @Override
    public void onError(String msg) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils2.show(TopicEditActivity.getHostActivity(host), msg);
        }
    }

}
