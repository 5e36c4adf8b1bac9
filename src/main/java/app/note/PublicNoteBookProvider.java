/*
 * Finds or creates the notebook used for public notes and makes sure its opened state is 3. It
 * searches by a first name, falls back to a second name, and creates a book with the first name
 * when neither exists. Any insert or state change is saved through NoteBookManager and then
 * committed through NoteSyncManager as a notebook, each time with a fresh random request id.
 */
package app.note;

import android.content.Context;

import app.note.forward.NoteBookManager;

import com.elnoren.mobile.note.NoteBook;

import java.util.UUID;

public class PublicNoteBookProvider {
    public Context context;

    public PublicNoteBookProvider(Context context) {
        this.context = context;
    }

    public NoteBook getPublicNoteBook() {
        NoteBook book;
        NoteBookManager noteBookManager = NoteBookManager.getInstance(context);
        String requestId;

        if ((book = noteBookManager.findNoteBook(null, "\u516c\u5f00\u7b14\u8bb0")) == null) {
            book = noteBookManager.findNoteBook(null, "\u5171\u4eab");
        }

        // A book found with state 3 already is returned without any save or commit.
        if (book == null) {
            book = new NoteBook();
            book.setName("\u516c\u5f00\u7b14\u8bb0");
            book.setOpenedState(3);
            noteBookManager.insertNoteBook(book);
            requestId = UUID.randomUUID().toString();
            NoteSyncManager.getInstance(context).commitPendingItem(requestId, "type_commit_notebook", book.getCid());
        } else if (book.getOpenedState() != 3) {
            book.setOpenedState(3);
            noteBookManager.updateNoteBook(book);
            requestId = UUID.randomUUID().toString();
            NoteSyncManager.getInstance(context).commitPendingItem(requestId, "type_commit_notebook", book.getCid());
        }

        return book;
    }
}
