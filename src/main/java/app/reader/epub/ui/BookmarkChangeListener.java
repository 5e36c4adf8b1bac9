/*
 * Refreshes the bookmark list after a bookmark is added; removing a bookmark triggers nothing
 * here.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.BookmarkView;
import com.elnoren.reader.epub.nativeapi.Bookmark;

public class BookmarkChangeListener implements BookmarkListener {
    public final BookmarkView bookmarkView;
    public BookmarkChangeListener(BookmarkView bookmarkView) {
        this.bookmarkView = bookmarkView;
    }

    @Override
    public void onBookmarkAdd(Bookmark bookmark) {
        // RecyclerView refuses adapter change notifications while it computes a layout, so in that
        // case the refresh is posted to the view's message queue.
        if (BookmarkView.getRecyclerView(bookmarkView).isComputingLayout()) {
            bookmarkView.post(new BookmarkRefreshTask2(this));
        } else {
            BookmarkView.getBookmarkAdapter(bookmarkView).notifyDataSetChanged();
        }
    }

    @Override
    public void onBookmarkRemove(Bookmark bookmark) {

    }
}
