/*
 * Click handler for the note button in PDF annotation mode. It starts note taking on the wrapped
 * PdfNoteView, between instrumentation enter and exit calls that must stay paired.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.PdfNoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
*	批注模式-PDF 批注按钮
*	NoteStartClickListener.java
 */
@NBSInstrumented
public class NoteStartClickListener implements View.OnClickListener {
	public final PdfNoteView noteView;

	public NoteStartClickListener(PdfNoteView noteView) {
		this.noteView = noteView;
	}
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		PdfNoteView.startNote(noteView);
		NBSActionInstrumentation.onClickEventExit();
	}
}
