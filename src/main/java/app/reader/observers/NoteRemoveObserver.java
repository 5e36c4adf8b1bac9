/*
 * Reacts to the outcome of removing a note shape. It takes the shape off the current page's list.
 * It reports true only when the shape was actually removed and the page has no shapes left; in
 * that case it also drops that page's BookNote from the view model.
 */
package app.reader.observers;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.elnoren.reader.pdz.viewmodel.BookNoteViewModel;

import java.util.List;

import app.note.shape.NoteShape;

public class NoteRemoveObserver implements Observer<Boolean> {

    public NoteRemoveObserver(BookNoteViewModel bookNote, Book book, NoteShape noteItem, MediatorLiveData liveData) {
        bookNoteModel = bookNote;
        this.book = book;
        this.noteItem = noteItem;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable Boolean result) {
        if (result != null && result) {
            BookPageInfo pageInfo = book.currentPage;
            if (pageInfo != null) {
                List<NoteShape> noteList = pageInfo.noteList;
                if (noteList != null) {
                    boolean removed = noteList.remove(noteItem);
                    // Example: a page with two shapes still has one after this removal, so its
                    // BookNote stays and false is reported.
                    if (removed && noteList.isEmpty()) {
                        int index = bookNoteModel.indexOfNote(pageInfo.getPageNo(), pageInfo.getPageType());
                        // The bounds check skips the removal when indexOfNote returns -1.
                        if (index >= 0 && index < BookNoteViewModel.notesOf(bookNoteModel).size()) {
                            BookNoteViewModel.notesOf(bookNoteModel).remove(index);
                        }
                        liveData.setValue(true);
                        return;
                    }
                }
            }
        }

        liveData.setValue(false);
    }

    public final BookNoteViewModel bookNoteModel;
    public final Book book;
    public final NoteShape noteItem;
    public final MediatorLiveData liveData;
}
