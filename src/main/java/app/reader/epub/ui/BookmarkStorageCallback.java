/*
 * Connects the bookmark list adapter to the BookmarkView's callback. Each request turns a stored
 * BookMarks record into a reader Bookmark by copying fileId, contentId and offset. It then asks
 * the callback to navigate, to look up a page index, or to resolve a catalog entry through the
 * reader core.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.BookmarkView;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;

public class BookmarkStorageCallback implements BookmarkAdapter.BookmarkAdapterListener {
    public final BookmarkView bookmarkView;
    public BookmarkStorageCallback(BookmarkView bookmarkView) {
        this.bookmarkView = bookmarkView;
    }

    @Override
    public ReaderCore getReaderCore() {
        return BookmarkView.getCallback(bookmarkView).getReader();
    }

    @Override
    public void onBookmarkClick(BookMarks book) {
        Bookmark newBookmark = new Bookmark();
        newBookmark.fileId = book.getFileId();
        newBookmark.contentId = book.getContentId();
        newBookmark.offset = book.getOffset();
        BookmarkView.getCallback(bookmarkView).onBookmarkSelected(newBookmark);
    }

    @Override
    public int getPageNumber(BookMarks book) {
        Bookmark bookmark = new Bookmark();
        bookmark.fileId = book.getFileId();
        bookmark.contentId = book.getContentId();
        bookmark.offset = book.getOffset();
        int pageIndex = BookmarkView.getCallback(bookmarkView).getPageIndex(bookmark);

        // A page index of zero or less means the page is not known yet: the index is requested,
        // and that 0 or negative value is still returned to the adapter.
        if (pageIndex <= 0) {
            BookmarkView.getCallback(bookmarkView).requestPageIndex(bookmark);
        }

        return pageIndex;
    }

    @Override
    public Catalog getCatalog(BookMarks book) {
        Bookmark bookmark = new Bookmark();
        bookmark.fileId = book.getFileId();
        bookmark.contentId = book.getContentId();
        bookmark.offset = book.getOffset();

        // The catalog is resolved only once the page index is known and the reader finds a
        // matching bookmark; otherwise this returns null.
        if (BookmarkView.getCallback(bookmarkView).getPageIndex(bookmark) > 0) {
            ReaderCore core = BookmarkView.getCallback(bookmarkView).getReader();
            Bookmark localBookmark = core.findBookmark(bookmark);
            if (localBookmark != null) {
                return core.getBookmarkCatalog(localBookmark);
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }
}
