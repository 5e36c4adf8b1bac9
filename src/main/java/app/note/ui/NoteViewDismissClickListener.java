/*
 * Click handler that discards edits. It restores the note view's saved state and style, then
 * dismisses its edit dialog. Unlike the cancel-click handler, it never saves, even when the dialog
 * reports changes.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.NoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteViewDismissClickListener implements View.OnClickListener {
    public final NoteView noteView;

    public NoteViewDismissClickListener(NoteView noteView) {
        this.noteView = noteView;
    }

    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoteView.applyState(noteView, NoteView.getSavedState(noteView));
        NoteView.applyStyle(noteView, NoteView.getSavedStyle(noteView));
        NoteView.getEditDialog(noteView).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
