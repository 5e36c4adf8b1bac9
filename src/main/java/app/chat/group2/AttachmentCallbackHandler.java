/*
 * Receives attachment-picker results and posts each one to the chat activity's handler, so a
 * picked attachment or a picked path is dealt with later by a Runnable on that handler's thread,
 * not inside the callback.
 */
package app.chat.group2;

import app.meeting.ui.AttachmentCallback;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;

public class AttachmentCallbackHandler implements AttachmentCallback {
    public final ChattingActivity activity;

    public AttachmentCallbackHandler(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachmentPicked(Attachment attachment) {
        activity.handler.post(new AttachmentRunnable(this, attachment));
    }

    @Override
    public void onPathPicked(String path) {
        activity.handler.post(new ShowToastRunnable(this, path));
    }

}
