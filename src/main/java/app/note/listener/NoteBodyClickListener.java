/*
 * Click handler that forwards a tap to the note body's action listener and does nothing when none
 * is set.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBodyClickListener implements View.OnClickListener {

    public final ViewNoteBody noteBody;

    public NoteBodyClickListener(ViewNoteBody noteBody) {
        this.noteBody = noteBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time, so one assigned after this handler was created is
        // still used.
        if (noteBody.actionListener != null) {
            noteBody.actionListener.onBodyClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
