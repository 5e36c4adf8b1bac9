/*
 * Click handler that passes the meeting view's attachment to its defaultCallback and does nothing
 * when no callback is set.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewMeeting;

public class MeetingCallbackClickListener implements View.OnClickListener {

    private final AttachmentViewMeeting meeting;

    public MeetingCallbackClickListener(AttachmentViewMeeting meeting) {
        this.meeting = meeting;
    }

    @Override
    public void onClick(View v) {
        if (meeting.defaultCallback != null)
            meeting.defaultCallback.onOperation(meeting.attachment);
    }
}
