/*
 * Click handler for the close button in PDF annotation mode. It exits note mode on the wrapped
 * view, clears its selection, refreshes the toolbar and sets select mode to 0. All of this runs
 * between paired instrumentation enter and exit calls.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.PdfNoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *	批注模式-PDF 关闭按钮
 *	NoteViewCloseListener.java
 */
@NBSInstrumented
public class NoteViewCloseListener implements View.OnClickListener {
	public final PdfNoteView noteView;

	public NoteViewCloseListener(PdfNoteView noteView) {
		this.noteView = noteView;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		PdfNoteView.exitNote(noteView);
		noteView.resetSelection();
		PdfNoteView.refreshToolbar(noteView);
		PdfNoteView.setSelectMode(noteView, 0);
		NBSActionInstrumentation.onClickEventExit();
	}
}
