/*
 * Adds one attachment to the handler's activity and then starts the meeting whose ID the
 * attachment carries. When the network check fails, the attachment container is hidden first, but
 * the attachment is still added and the meeting still started.
 */
package app.chat.group2;

import android.view.View;

import app.common.util.ImageLoader;
import app.meeting.ui.MeetingUtils;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentRunnable implements Runnable {

    public final AttachmentCallbackHandler host;
    public final Attachment attachment;

    public AttachmentRunnable(AttachmentCallbackHandler handler, Attachment attachment) {
        host = handler;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        if (!ImageLoader.isNetworkAvailable(host.activity)) {
            host.activity.attachmentContainer.setVisibility(View.GONE);
        }
        host.activity.addAttachment(attachment);

        MeetingUtils.startMeeting(host.activity, attachment.getAtt_meeting().getMeetingID());
    }
}
