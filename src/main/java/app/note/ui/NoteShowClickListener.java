/*
 * Click handler for the show button in PDF annotation mode. It sets the wrapped view's note state
 * to 2, makes the toolbar visible with its action button enabled, and then refreshes the toolbar.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.PdfNoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
*	批注模式-PDF 显示按钮
*	NoteShowClickListener.java
*/
@NBSInstrumented
public class NoteShowClickListener implements View.OnClickListener {
	public final PdfNoteView noteView;

	public NoteShowClickListener(PdfNoteView noteView) {
		this.noteView = noteView;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		PdfNoteView.setNoteState(noteView, 2);
		PdfNoteView.getToolbar(noteView).setVisibility(View.VISIBLE);
		PdfNoteView.getToolbar(noteView).actionButton.setEnabled(true);
		// The refresh runs last, so it sees both the new note state and the re-enabled button.
		PdfNoteView.refreshToolbar(noteView);
		NBSActionInstrumentation.onClickEventExit();
	}
}
