/*
 * On a style refresh, notifies the bookmark adapter at once, or posts a BookmarkRefreshTask while
 * the RecyclerView is computing a layout; the theme argument is not read.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.BookmarkView;

public class BookmarkRefreshListener implements RefreshListener {
    public final BookmarkView bookmarkView;

    public BookmarkRefreshListener(BookmarkView bookmarkView) {
        this.bookmarkView = bookmarkView;
    }

    @Override
    public void onRefresh(PageStyle theme) {
        if (BookmarkView.getRecyclerView(bookmarkView).isComputingLayout()) {
            bookmarkView.post(new BookmarkRefreshTask(this));
        } else {
            BookmarkView.getBookmarkAdapter(bookmarkView).notifyDataSetChanged();
        }
    }
}
