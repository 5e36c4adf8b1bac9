/*
 * Click handler for the hide button in PDF annotation mode. It hides the notes of the wrapped
 * PdfNoteView and refreshes its toolbar, inside paired instrumentation enter and exit calls.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.PdfNoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
*	批注模式-PDF 隐藏按钮
*	NoteHideClickListener.java
 */
@NBSInstrumented
public class NoteHideClickListener implements View.OnClickListener {
	public final PdfNoteView noteView;

	public NoteHideClickListener(PdfNoteView noteView) {
		this.noteView = noteView;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		PdfNoteView.hideNote(noteView);
		// The refresh comes after hiding, so the toolbar reflects the hidden state.
		PdfNoteView.refreshToolbar(noteView);
		NBSActionInstrumentation.onClickEventExit();
	}
}
