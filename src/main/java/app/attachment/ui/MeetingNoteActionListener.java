/*
 * Click handler that delegates a tap on a meeting-note attachment to its performAction method,
 * surrounded by NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentMeetingNote;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MeetingNoteActionListener implements View.OnClickListener {
    public final AttachmentMeetingNote note;

    public MeetingNoteActionListener(final AttachmentMeetingNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls stay paired around the single delegated call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        note.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
