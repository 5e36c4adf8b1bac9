/*
 * Dialog button handler that deletes the captured notebook through the note list fragment. The
 * which index is not checked, so any button this is attached to deletes.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.NoteBook;

public class NoteBookDeleteListener implements DialogInterface.OnClickListener {
  public final NoteListFragment owner;
  public final NoteBook book;

  public NoteBookDeleteListener(NoteListFragment owner, NoteBook book) {
    this.owner = owner;
    this.book = book;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    NoteListFragment.deleteNoteBook(owner, book);
  }
}
