/*
 * Runnable that tells the host's visibility callback whether a bookmark is present: true for a
 * non-null mark, false otherwise.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.mark.BookMarks;

public class VisibilityUpdater implements Runnable {

	public final NoteDialog.NoteDialogHost holder;
	public final BookMarks marks;

	public VisibilityUpdater(NoteDialog.NoteDialogHost holder, BookMarks marks) {
		this.holder = holder;
		this.marks = marks;
	}

	@Override
	public void run() {
		NoteDialog.NoteDialogHost.getVisibilityCallback(holder).onVisibilityChanged(marks != null);
	}
}
