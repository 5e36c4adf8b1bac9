/*
 * On click, closes the note view's menu, then asks the view to confirm deleting the note, between
 * instrumentation enter and exit calls.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.PdfNoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteCloseClickListener implements View.OnClickListener {
	public final PdfNoteView noteView;

	public NoteCloseClickListener(PdfNoteView noteView) {
		this.noteView = noteView;
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		// The menu is closed before the confirmation starts, so the two do not overlap.
		PdfNoteView.dismissMenu(this.noteView);
		this.noteView.confirmDeleteNote();
		NBSActionInstrumentation.onClickEventExit();
	}
}
