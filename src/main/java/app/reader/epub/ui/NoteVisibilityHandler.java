/*
 * Shows the note icon only when the callback reports visible and the NoteDialog's own note-visible
 * check also passes. Otherwise the icon is set INVISIBLE and keeps its layout space.
 */
package app.reader.epub.ui;

import android.view.View;

public class NoteVisibilityHandler implements NoteDialog.NoteVisibilityCallback {

	public final NoteDialog owner;
	public final NoteDialog.NoteViewHolder holder;

	public NoteVisibilityHandler(NoteDialog owner, NoteDialog.NoteViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		holder.noteIcon.setVisibility(visible && NoteDialog.isNoteVisible(owner) ? View.VISIBLE : View.INVISIBLE);
	}
}
