/*
 * Reduces the adapter's many row callbacks to one: a subclass supplies only onNoteBookSelected,
 * which receives each book tap. Note taps, long presses and the refresh callback also end in empty
 * bodies, so none of them reach the subclass.
 */
package app.note.detail;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;

/**
 * Row events of a note list in which notebooks are picked: a tap on a notebook (its row or its
 * check box) picks it; the row actions of a plain list (edit, delete, share) do nothing here.
 */
public abstract class NoteBookListener implements NoteListAdapter.ActionListener {

    /**
     * Called once for each book tap, with the book exactly as the adapter passed it; nothing here
     * checks it for null.
     */
    public abstract void onNoteBookSelected(NoteBook noteBook);

    @Override
    public void onBookClick(NoteBook book) {
        // The only forwarding step, so nothing else a row does here can select a book.
        onNoteBookSelected(book);
    }

    @Override
    public void onNoteClick(Note note) {
    }

    @Override
    public void onNoteLongClick(Note note) {
    }

    @Override
    public void onBookLongClick(NoteBook book) {
    }

    @Override
    public void onNoteEdit(Note note) {
    }

    @Override
    public void onBookEdit(NoteBook book) {
    }

    @Override
    public void onNoteDelete(Note note) {
    }

    @Override
    public void onBookDelete(NoteBook book) {
    }

    @Override
    public void onNoteInfoDelete(NoteInfo noteInfo) {
    }

    @Override
    public void onNoteShare(Note note) {
    }

    @Override
    public void onBookShare(NoteBook book) {
    }

    @Override
    public void onRefresh() {
    }
}
