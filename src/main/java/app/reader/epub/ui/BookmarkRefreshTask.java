/*
 * Runnable that redraws every row of the bookmark list belonging to the owning
 * BookmarkRefreshListener's BookmarkView.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.BookmarkView;

public class BookmarkRefreshTask implements Runnable {
    public final BookmarkRefreshListener owner;

    public BookmarkRefreshTask(BookmarkRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BookmarkView.getAdapter(owner.bookmarkView).notifyDataSetChanged();
    }
}
