/*
 * Click handler that forwards a tap on a notebook attachment view to its performAction method,
 * wrapped in NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewNoteBook;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBookClickListener2 implements View.OnClickListener {
    public final AttachmentViewNoteBook noteBook;

    public NoteBookClickListener2(final AttachmentViewNoteBook noteBook) {
        this.noteBook = noteBook;
    }

    @Override
    public void onClick(View v) {
        // The exit call follows the delegated action on the only path through this method.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        noteBook.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
