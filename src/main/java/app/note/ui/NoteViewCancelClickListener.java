/*
 * Click handler for the note view's edit dialog. If the dialog reports changes, it saves the note
 * and reapplies the saved state and style. It then dismisses the dialog in every case, and the
 * whole body runs between instrumentation enter and exit calls.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.NoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteViewCancelClickListener implements View.OnClickListener {
    public final NoteView noteView;

    public NoteViewCancelClickListener(NoteView noteView) {
        this.noteView = noteView;
    }

    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (NoteView.getEditDialog(noteView).isChanged()) {
            NoteView.saveNote(noteView);
            NoteView.applyState(noteView, NoteView.getSavedState(noteView));
            NoteView.applyStyle(noteView, NoteView.getSavedStyle(noteView));
        }
        NoteView.getEditDialog(noteView).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
