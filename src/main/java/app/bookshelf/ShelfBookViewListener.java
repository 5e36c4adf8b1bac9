/*
 * Forwards each onBookView event to the adapter's current book-view listener, fetched anew on
 * every call, and drops the event when none is set.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookView;

public class ShelfBookViewListener implements BookMenuInfo.BookViewCallback {

    public final BookShelfAdapter shelf;

    public ShelfBookViewListener(BookShelfAdapter shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onBookView(BookView bookView) {
        if (BookShelfAdapter.getBookViewListenerOf(shelf)  != null) {
            BookShelfAdapter.getBookViewListenerOf(shelf).onBookView(bookView);
        }
    }

}
