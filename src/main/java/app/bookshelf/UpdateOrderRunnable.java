/*
 * Saves the shelf's current on-screen order to the database, then posts FinishActivityRunnable to
 * the UI thread.
 */
package app.bookshelf;

import com.elnoren.document.Book;

public class UpdateOrderRunnable implements Runnable {
    public UpdateOrderRunnable(BookShelfFragment2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int n = BookShelfFragment2.getBooks(controller).size();
        for (int i = 0; i < n; i++) {
            Book book = BookShelfFragment2.getBooks(controller).get(i);
            // The first book gets the largest value, n, and the last gets 1, so the query's
            // descending orderBy brings back this order; for example 3 books get 3, 2 and 1.
            BookShelfFragment2.getShelfDao(controller).updateOrder(book.getSsid(), n - i);
        }
        BookShelfFragment2.getTitleViewOf(controller).post(new FinishActivityRunnable(this));
    }

    public final BookShelfFragment2 controller;
}
