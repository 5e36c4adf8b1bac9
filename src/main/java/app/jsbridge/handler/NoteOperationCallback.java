/*
 * Callback for the note menu that either saves or deletes the note. After either action it resets
 * the owner's action type to 0 and its related id to empty, then closes the owner's activity.
 * Cancel does nothing.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.note.Note;

import app.note.detail.NoteMenuPopup;

public class NoteOperationCallback implements NoteMenuPopup.MenuActionListener {
	public final NoteDraftSaveAction owner;
	public final Note note;

	public NoteOperationCallback(NoteDraftSaveAction owner, Note note) {
		this.owner = owner;
		this.note = note;
	}

	@Override
	public void onActionTwo() {
		NoteDraftSaveAction.saveNoteFor(owner, note);
		NoteDraftSaveAction.setActionType(owner, 0);
		NoteDraftSaveAction.setRelateId(owner, "");
		owner.activity.finish();
	}

	@Override
	public void onActionOne() {
		// Deletes the note through the owner's note manager instead of saving it.
		NoteDraftSaveAction.getNoteManager(owner).deleteNote(note);
		NoteDraftSaveAction.setActionType(owner, 0);
		NoteDraftSaveAction.setRelateId(owner, "");
		owner.activity.finish();
	}

	@Override
	public void onCancel() {
	}
}
