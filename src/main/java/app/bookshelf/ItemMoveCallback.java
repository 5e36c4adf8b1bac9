package app.bookshelf;

import android.view.View;

import com.elnoren.document.Book;

import java.util.Collections;
import java.util.List;

/**
 * Moves a dragged book to its new place in the shelf list, redraws the rows and shows the confirm
 * button that saves the new order.
 */
public class ItemMoveCallback implements ItemMoveHelper.ItemMoveListener {

    public final BookShelfFragment2 controller;

    public ItemMoveCallback(BookShelfFragment2 controller) {
        this.controller = controller;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<Book> books = BookShelfFragment2.getBooks(controller);
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= books.size() || toPosition >= books.size()) {
            return;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(books, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(books, i, i - 1);
            }
        }
        BookShelfFragment2.getAdapterOf(controller).notifyItemMoved(fromPosition, toPosition);
        BookShelfFragment2.getRightButtonOf(controller).setVisibility(View.VISIBLE);
    }
}
