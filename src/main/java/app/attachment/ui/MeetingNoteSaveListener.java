/*
 * Click handler that holds an AttachmentMeetingNote and one MeetingNote and, on a tap, passes both
 * to the static AttachmentMeetingNote.openUserInfoFor inside NBS instrumentation calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentMeetingNote;
import com.elnoren.mobile.attachment.MeetingNote;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MeetingNoteSaveListener implements View.OnClickListener {
    public final AttachmentMeetingNote note;
    /**
     * This is the specific note entry the handler was created for, so each entry needs its own
     * listener instance.
     */
    public final MeetingNote meetingNote;

    public MeetingNoteSaveListener(final AttachmentMeetingNote note, final MeetingNote meetingNote) {
        this.note = note;
        this.meetingNote = meetingNote;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AttachmentMeetingNote.openUserInfoFor(note, meetingNote);
        NBSActionInstrumentation.onClickEventExit();
    }
}
