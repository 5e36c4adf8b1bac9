/*
 * Implements the bookmark view's callback on top of the epub activity and the reader core of its
 * view model. A page index lookup first resolves the given bookmark to the reader's own bookmark
 * and returns 0 when none matches. Selecting a bookmark dismisses popups and jumps to it, unless
 * the reader is loading or the page locator handles it.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.BookmarkView;
import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;

public class EpubBookmarkCallback implements BookmarkView.Callback {
    public final EpubActivity activity;

    public EpubBookmarkCallback(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public ReaderCore getReader() {
        return EpubActivity.getViewModel(activity).getReader();
    }

    @Override
    public int getPageIndex(Bookmark bookmark) {
        ReaderCore core = EpubActivity.getViewModel(activity).getReader();
        Bookmark localBookmark = core.findBookmark(bookmark);
        if (localBookmark != null) {
            return core.getPageIndex(localBookmark);
        } else {
            return 0;
        }
    }

    @Override
    public void requestPageIndex(Bookmark bookmark) {
        EpubActivity.requestPageIndex(activity, bookmark);
    }

    @Override
    public void onBookmarkSelected(Bookmark bookmark) {
        EpubActivity.dismissPopups(activity);
        if (EpubActivity.getViewModel(activity).getReader().isLoading()) {
            return;
        }

        // When a page locator exists and reports that it handled the location, the activity's
        // current bookmark and catalog are left unchanged.
        if (EpubActivity.getPageLocator(activity) != null && EpubActivity.getPageLocator(activity).location(bookmark)) {
            return;
        }

        EpubActivity.setCurrentBookmark(activity, bookmark);
        EpubActivity.setCurrentCatalog(activity, (Catalog) null);
        EpubActivity.jumpToBookmark(activity, bookmark);
    }

    @Override
    public int onMarksClick(BookMarks book) {
        EpubActivity.showMarkActions(activity, book);
        // Always returns 0 after showing the mark actions.
        return 0;
    }
}
