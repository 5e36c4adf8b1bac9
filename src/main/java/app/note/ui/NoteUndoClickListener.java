/*
 * On click, selects the whole page image of the note view. The selection rectangle runs from the
 * view offset to the offset plus the image size. The bitmap manager supplies the selection boxes
 * for the current page. Depending on whether pending boxes exist, the view then either returns to
 * mode 0 and closes its menu, or enters draw state 3 with its menu pending. A final invalidate
 * redraws the view with the new state.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.PdfNoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteUndoClickListener implements View.OnClickListener {
	public final PdfNoteView noteView;

	public NoteUndoClickListener(PdfNoteView noteView) {
		this.noteView = noteView;
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		float imgWidth = PdfNoteView.getImgWidth2(this.noteView);
		float imgHeight = PdfNoteView.getImgHeight2(this.noteView);
		// For example, offset (20,40) and image 600×800 give a selection from (20,40) to
		// (620,840).
		PdfNoteView.setSelStartX(this.noteView, 0.0F + this.noteView.offsetX);
		PdfNoteView.setSelStartY(this.noteView, 0.0F + this.noteView.offsetY);
		PdfNoteView.setSelEndX(this.noteView, imgWidth + this.noteView.offsetX);
		PdfNoteView.setSelEndY(this.noteView, imgHeight + this.noteView.offsetY);
		// The stored page number is one-based, while getSelectionBoxes takes a zero-based index,
		// hence the minus 1.
		PdfNoteView.setSelectBoxes(
				this.noteView,
				PdfNoteView.getBitmapManager(this.noteView).getSelectionBoxes(PdfNoteView.getPageNumber(this.noteView) - 1, 0.0F, 0.0F, imgWidth, imgHeight, PdfNoteView.getImgWidth2(this.noteView), PdfNoteView.getImgHeight2(this.noteView), PdfNoteView.getCurrentPage(this.noteView)));
		// Only this null check decides between leaving selection and keeping a pending menu.
		if (PdfNoteView.getPendingBoxes(this.noteView) == null) {
			PdfNoteView.setMode2(this.noteView, 0);
			PdfNoteView.dismissMenu(this.noteView);
		} else {
			PdfNoteView.setSelectionMode(this.noteView, 0);
			PdfNoteView.setDrawState2(this.noteView, 3);
			PdfNoteView.setPendingMenu(this.noteView, true);
		}
		this.noteView.invalidate();
		NBSActionInstrumentation.onClickEventExit();
	}
}
