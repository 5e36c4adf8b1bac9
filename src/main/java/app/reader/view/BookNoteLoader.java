/*
 * Runs on its own thread to fetch the stored notes for the view's book and document and hand the
 * list to the view. It then turns each note's begin and end offsets into word positions, registers
 * each pair as a note range, and refreshes the view once at the end.
 */
package app.reader.view;

import com.elnoren.document.BookNote;
import com.elnoren.reader.document.WordInfo;
import com.elnoren.reader.view.BookView;

import java.util.ArrayList;

/**
* Description: Loads the book's notes and marks their ranges in the view.
*/
public class BookNoteLoader extends Thread {

    public final BookView view;

    public BookNoteLoader(BookView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Notes are looked up by the book id together with the current document's file id.
        ArrayList<BookNote> notes = BookView.getNoteDao(view).getNotes(BookView.getBookInfo(view).bookId, BookView.getDocument(view).fileID);
        // A null or empty result leaves the view untouched, with no refresh.
        if (notes != null && !notes.isEmpty()) {
            view.setBookNotes(notes);
            for (int i = 0; i < notes.size(); i++) {
                BookNote note = notes.get(i);
                if (note != null) {
                    WordInfo wInfo = BookView.getWordInfo(view, BookView.getDocument(view), note.getbOffset(), note.getbContentId());
                    WordInfo eWInfo = BookView.getWordInfo(view, BookView.getDocument(view), note.geteOffset(), note.geteContentId());
                    view.addNoteRange(wInfo, eWInfo);
                }
            }
            view.refreshNotes(true);
        }
    }
}
