/*
 * Receives a freshly loaded list of shelf books and puts it in the fragment's list. The old
 * contents and the selection are both cleared, since selected books may no longer be present. The
 * adapter is then refreshed as a whole and the delete button updated for the empty selection.
 */
package app.bookshelf;

import com.elnoren.document.Book;

import java.util.List;

import io.reactivex.functions.Consumer;

public class ShelfBooksConsumer implements Consumer<List<Book>> {
    public ShelfBooksConsumer(BookShelfFragment2 controller) {
        this.controller = controller;
    }

    @Override
    public void accept(List<Book> books) throws Exception {
        BookShelfFragment2.getBooks(controller).clear();
        BookShelfFragment2.getSelectedBooks(controller).clear();
        BookShelfFragment2.getBooks(controller).addAll(books);
        BookShelfFragment2.getAdapterOf(controller).notifyDataSetChanged();

        BookShelfFragment2.updateDeleteButtonOf(controller);
    }

    public final BookShelfFragment2 controller;
}
