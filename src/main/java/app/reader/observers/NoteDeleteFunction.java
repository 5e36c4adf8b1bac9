/*
 * Maps a delete outcome to the notes-list index that was removed, or -1 when the delete did not
 * succeed.
 */
package app.reader.observers;

import android.arch.core.util.Function;

import com.elnoren.reader.pdz.bean.BookNote;
import com.elnoren.reader.pdz.viewmodel.BookNoteViewModel;

public class NoteDeleteFunction implements Function<Boolean, Integer> {
    public NoteDeleteFunction(BookNoteViewModel bookNote, BookNote note) {
        bookNoteModel = bookNote;
        this.note = note;
    }

    @Override
    public Integer apply(Boolean result) {
        if (result) {
            // The entry is found by the note's page number and page type, not by object identity.
            int index = bookNoteModel.indexOfNote(note.getPageNo(), note.getPageType());
            BookNoteViewModel.notesOf(bookNoteModel).remove(index);
            return index;
        }
        return -1;
    }

    public final BookNoteViewModel bookNoteModel;
    public final BookNote note;
}
