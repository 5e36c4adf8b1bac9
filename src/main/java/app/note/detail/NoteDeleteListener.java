/*
 * Dialog button handler that deletes the captured note through the note list fragment. It ignores
 * which button was pressed.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.Note;

public class NoteDeleteListener implements DialogInterface.OnClickListener {
  public final NoteListFragment owner;
  public final Note note;

  public NoteDeleteListener(NoteListFragment owner, Note note) {
    this.owner = owner;
    this.note = note;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    NoteListFragment.deleteNote(owner, note);
  }
}
