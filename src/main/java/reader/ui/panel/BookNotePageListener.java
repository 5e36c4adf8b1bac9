/*
 * Builds the swipe menu for each note row: the note view fills the second menu with its delete
 * entry, and the first menu stays empty for every position.
 */
package reader.ui.panel;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import com.elnoren.reader.pdz.widget.BookNoteView;

public class BookNotePageListener implements SwipeMenuCreator {

    public final BookNoteView noteView;

    public BookNotePageListener(BookNoteView noteView) {
        this.noteView = noteView;
    }

    @Override
    public void onCreateMenu(SwipeMenu firstMenu, SwipeMenu secondMenu, int position) {
        noteView.createDeleteMenu(secondMenu);
    }
}
