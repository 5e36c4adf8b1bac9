/*
 * Deferred refresh posted by BookmarkChangeListener; when run, it tells the listener's bookmark
 * adapter that its whole data set changed.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.BookmarkView;

public class BookmarkRefreshTask2 implements Runnable {
    public final BookmarkChangeListener owner;

    public BookmarkRefreshTask2(BookmarkChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BookmarkView.getBookmarkAdapter(owner.bookmarkView).notifyDataSetChanged();
    }
}
