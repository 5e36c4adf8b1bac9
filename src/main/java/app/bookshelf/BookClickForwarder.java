/*
 * Forwards each book click from the shelf adapter to the fragment's onBookClick, passing the book
 * unchanged.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.document.Book;

public class BookClickForwarder implements BookShelfAdapter.BookClickListener {

    public final BookShelfFragment fragment;

    public BookClickForwarder(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBookClick(Book book) {
        fragment.onBookClick(book);
    }
}
