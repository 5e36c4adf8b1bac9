/*
 * Click handler that sends the meeting-note view's attachment to its operationCallback, between
 * NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentMeetingNote;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MeetingNoteClickListener implements View.OnClickListener {
    public final AttachmentMeetingNote note;

    public MeetingNoteClickListener(final AttachmentMeetingNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When no operationCallback is set the tap does nothing, but the exit call still runs.
        if (note.operationCallback != null) {
            note.operationCallback.onOperation(note.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();

    }
}
