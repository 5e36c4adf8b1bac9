/*
 * When the fragment's finished callback fires, hands the holder and book to the fragment's reload
 * handler through update, then sends it empty message 0. The update call always comes before the
 * message.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.document.Book;

public class ReloadCallback implements BookShelfFragment.FinishedListener {

    public final BookShelfFragment fragment;

    public final BookShelfFragment.ShelfViewHolder holder;
    public final Book book;

    public ReloadCallback(BookShelfFragment fragment, BookShelfFragment.ShelfViewHolder holder, Book book) {
        this.fragment = fragment;
        this.holder = holder;
        this.book = book;
    }

    @Override
    public void onFinished() {
        BookShelfFragment.getReloadHandler(fragment).update(holder, book);
        BookShelfFragment.getReloadHandler(fragment).sendEmptyMessage(0);
    }
}
