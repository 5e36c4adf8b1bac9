/*
 * Answers the reader panels' questions about the open book by reading through the view model's
 * session on every call, so it holds no state beyond the view model. Loading combines the
 * session's open flag with the view model's pending chapters. Places and pages are matched against
 * the session's document.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.EpubViewModel;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;
import com.elnoren.router.reader.bean.CBook;

import epub.room.mark.BookmarkStore;

/**
 * What the reader's panels ask of the open book: the book, its settings, whether it is still
 * loading, and the pages and chapters of places in it.
 */
public class ReaderCore {
    public final EpubViewModel viewModel;

    public ReaderCore(EpubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Not cached: each call asks the view model for its session again.
     */
    public ReaderSession getSession() {
        return viewModel.getSession();
    }

    public CBook getBook() {
        return getSession().getBook();
    }

    public ReaderSettings getSettings() {
        return getSession().getSettings();
    }

    /** True until the book is open and while chapters are being laid out. */
    public boolean isLoading() {
        return !getSession().isOpenFinished() || viewModel.hasPendingChapters();
    }

    /**
     * isBusy and isPageLocked run the same test as isLoading.
     */
    public boolean isBusy() {
        return isLoading();
    }

    public boolean isPageLocked() {
        return isLoading();
    }

    public ReaderSession.ReadingProgress getReadingProgress() {
        return getSession().getReadingProgress();
    }

    /** The place as the document knows it, with its page number; null while its page is not known. */
    public Bookmark findBookmark(Bookmark bookmark) {
        return getSession().findBookmark(bookmark);
    }

    public Bookmark resolveBookmark(Bookmark bookmark) {
        return findBookmark(bookmark);
    }

    public Catalog getBookmarkCatalog(Bookmark bookmark) {
        return getSession().findCatalog(bookmark);
    }

    /** The chapter the page is in. */
    public Catalog getPageCatalog(EpubPage page) {
        // Null when there is no page, the page has no slice, or no document has been built yet.
        if (page == null || page.getSlice() == null || getSession().getDocument() == null) {
            return null;
        }
        for (Catalog catalog : getSession().getDocument().getCatalogs()) {
            // Returns the first catalog whose index equals the slice's chapter index; with
            // duplicate indexes the earlier one wins.
            if (catalog.index == page.getSlice().getChapterIndex()) {
                return catalog;
            }
        }
        return null;
    }

    /**
     * Both methods return the bookmark's stored page number unchanged; a null bookmark throws.
     */
    public int getPageIndex(Bookmark bookmark) {
        return bookmark.pageNumber;
    }

    public int getPageNumber(Bookmark bookmark) {
        return bookmark.pageNumber;
    }

    /** Marks the bookmark deleted in the book's store; 1 when done. */
    public int deleteBookmark(BookMarks book) {
        // The book id is set to the open book's id, and the row is updated with the DELETE
        // operation code rather than removed. The result is 1 whatever the store does.
        book.setBookId(getBook().getId());
        book.setOperation(BookMarks.OPERATION.DELETE.ordinal());
        BookmarkStore.getInstance(viewModel.getApplication()).update(book);
        return 1;
    }
}
