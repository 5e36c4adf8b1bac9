/*
 * Writes the adapter's current order to the shelf dao on its own thread. Position i of count gets
 * order count - i, so with 3 books the first gets 3 and the last gets 1.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.document.Book;

public class OrderSyncThread extends Thread {

    public final BookShelfFragment fragment;

    public OrderSyncThread(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int count = BookShelfFragment.getAdapter(fragment).getCount();
        for (int i = 0; i < count; i++) {
            Book book = (Book) BookShelfFragment.getAdapter(fragment).getItem(i);
            BookShelfFragment.getShelfDao(fragment).updateOrder(book.getSsid(), count - i);
        }
    }
}
