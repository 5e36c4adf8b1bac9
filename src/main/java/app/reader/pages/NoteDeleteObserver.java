/*
 * Finishes deleting a note once its position in the note list is known. It removes the entry from
 * the menu view and, if the note's page is near the current one, clears that page's note and
 * redraws it with a partial adapter update.
 */
package app.reader.pages;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.PdgActivity;
import com.elnoren.reader.pdz.bean.BookNote;
import com.elnoren.reader.pdz.bean.BookPageInfo;

import reader.pdz.activity.model.LoadResult;

public class NoteDeleteObserver implements Observer<Integer> {
    public final BookMenuCallback menuListener;
    public final BookNote note;

    public NoteDeleteObserver(BookMenuCallback menuListener, BookNote note) {
        this.menuListener = menuListener;
        this.note = note;
    }

    @Override
    public void onChanged(@Nullable Integer integer) {
        // A null or negative position means the note was not found, so nothing is removed.
        if (integer == null || integer < 0)
            return;
        PdgActivity.getMenuView(menuListener.activity).removeNote(integer);
        int last = PdgActivity.getCurrentPosition(menuListener.activity);
        int index = PdgActivity.getPageViewModel(menuListener.activity).indexOfPageByTypeAndNo(note.getPageType(), note.getPageNo());
        // Only pages within one of the current position are redrawn: with current position 10,
        // indexes 9 to 11 go on, while 12 returns early and that page is left as it is.
        if (index < last - 1 || index > last + 1)
            return;
        // clear the note from the page that held it and redraw that page
        BookPageInfo pageInfo = (BookPageInfo) ((LoadResult) PdgActivity.getPageViewModel(menuListener.activity).getPages().get(index)).getData();
        pageInfo.clearPageNote();
        PdgActivity.getPageAdapter(menuListener.activity).notifyItemChanged(index, "delete_notes");
    }
}
