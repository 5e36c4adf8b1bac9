/*
 * Forwards a chosen row index to the note view's selected-text search.
 */
package app.note.ui;

import android.content.DialogInterface;

import com.elnoren.reader.note.PdfNoteView;

public class SearchChoiceListener implements DialogInterface.OnClickListener {
	public final ShowSearchDialogListener owner;

	public SearchChoiceListener(ShowSearchDialogListener o) {
		this.owner = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		// Rows 0 to 2 follow the order of the three fixed choices built in
		// ShowSearchDialogListener. Any other index does nothing.
		switch (position) {
		case 0:
			PdfNoteView.searchSelectedText(owner.noteView, 0);
			break;
		case 1:
			PdfNoteView.searchSelectedText(owner.noteView, 1);
			break;
		case 2:
			PdfNoteView.searchSelectedText(owner.noteView, 2);
			break;
		}
	}
}
