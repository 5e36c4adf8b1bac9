/*
 * On the dialog click, deletes the book's shelf and sync rows, reloads the current shelf and
 * notifies the fragment. All of this runs directly in the click callback, and unlike
 * BookActionRunnable it touches no files or download entries.
 */
package app.bookshelf;

import android.content.DialogInterface;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.document.Book;

public class DeleteBookClickListener implements DialogInterface.OnClickListener {

    public final BookShelfFragment fragment;
    public final Book book;

    public DeleteBookClickListener(BookShelfFragment fragment, Book book) {
        this.fragment = fragment;
        this.book = book;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookShelfFragment.getShelfDao(fragment).delete(book.ssid);
        BookShelfFragment.getSyncDao(fragment).delete(book.ssid);
        BookShelfFragment.reloadShelf(fragment, BookShelfFragment.getCurrentShelf(fragment));
        fragment.notifyShelfChanged();
    }
}
