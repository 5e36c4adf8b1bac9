/*
 * Turns taps in the reader's side menu into actions on the held PdgActivity, reached through that
 * class's static accessors. Chapter, note and bookmark clicks all go through jumpToPage, which
 * navigates and then closes the drawer. Deleting a bookmark removes it from the bookmark view
 * model and clears the mark icon if it sat on the last visible page. Deleting a note asks the note
 * view model for the note's position and hands the answer to a NoteDeleteObserver, which finishes
 * the removal.
 */
package app.reader.pages;

import com.elnoren.reader.pdz.PdgActivity;
import com.elnoren.reader.pdz.bean.BookNote;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.elnoren.reader.pdz.widget.BookMenuView;

import reader.pdz.activity.model.ChapterInfo;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.NoteInfo2;

public class BookMenuCallback implements BookMenuView.OnMenuItemListener {
    public final PdgActivity activity;

    public BookMenuCallback(PdgActivity activity) {
        this.activity = activity;
    }

    /**
     * Every click handler uses this, with a page type and number that together identify the
     * target; the drawer closes only after goToPage has been asked to move.
     */
    private void jumpToPage(int pageType, int pageNo) {
        BookPageInfo pageInfo = new BookPageInfo();
        pageInfo.setPageType(pageType);
        pageInfo.setPageNo(pageNo);
        PdgActivity.goToPage(activity, pageInfo);
        PdgActivity.getDrawerLayout(activity).closeDrawer(PdgActivity.getMenuView(activity));
    }

    @Override
    public void onNoteClick(BookNote note) {
        jumpToPage(note.getPageType(), note.getPageNo());
    }

    @Override
    public void onBookmarkDelete(NoteInfo2 noteInfo) {
        // The last visible page is read before the removal so it can be compared with the deleted
        // bookmark's type and number; only a match turns the mark indicator off.
        int index = PdgActivity.getLayoutManager(activity).findLastVisibleItemPosition();
        BookPageInfo pageInfo = (BookPageInfo) ((LoadResult) PdgActivity.getPageViewModel(activity).getPages().get(index)).getData();
        index = PdgActivity.getBookmarkViewModel(activity).indexOfBookmark(noteInfo);
        PdgActivity.getBookmarkViewModel(activity).removeBookmarkAt(index);
        if (pageInfo.getPageType() == noteInfo.getPageType() && pageInfo.getPageNo() == noteInfo.getPageNo()) {
            PdgActivity.getMarkView(activity).setMarking(false);
        }
    }

    @Override
    public void onChapterClick(ChapterInfo chapter) {
        // A chapter starts on a body page (type 6, as the progress jumps use) at its start page.
        jumpToPage(6, chapter.getStartPage());
    }

    @Override
    public void onNoteDelete(BookNote note) {
        PdgActivity.getNoteViewModel(activity).getNotePosition(PdgActivity.getPageViewModel(activity).getBook(), note)
                .observe(activity, new NoteDeleteObserver(this, note));
    }

    @Override
    public void onBookmarkClick(NoteInfo2 noteInfo) {
        jumpToPage(noteInfo.getPageType(), noteInfo.getPageNo());
    }
}
