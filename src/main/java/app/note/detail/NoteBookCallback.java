/*
 * Toggles the selected notebook in the batch edit fragment, but skips notebooks whose operable
 * flag is 0, so such a selection changes nothing.
 */
package app.note.detail;

import com.elnoren.mobile.note.NoteBook;

public class NoteBookCallback extends NoteBookListener {
  public final NoteBatchEditFragment owner;

  public NoteBookCallback(NoteBatchEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onNoteBookSelected(NoteBook noteBook) {
    if (noteBook.getOperable() == 0) {
      return;
    }
    NoteBatchEditFragment.callToggleNoteBook(owner, noteBook);
  }
}
