/*
 * Click handler that forwards each click to the meeting view's openMeeting, ignoring which view
 * fired it.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewMeeting;

public class MeetingClickListener implements View.OnClickListener {

    private final AttachmentViewMeeting meeting;

    public MeetingClickListener(AttachmentViewMeeting meeting) {
        this.meeting = meeting;
    }

    @Override
    public void onClick(View v) {
        meeting.openMeeting();
    }
}
