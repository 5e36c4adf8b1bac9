/*
 * Dialog click handler that starts a new thread running BookActionRunnable for the stored fragment
 * and book, whatever button was pressed, so the removal work runs off the UI thread.
 */
package app.bookshelf;

import android.content.DialogInterface;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.document.Book;

public class BookActionClickListener implements DialogInterface.OnClickListener {

    public final BookShelfFragment fragment;
    public final Book book;

    public BookActionClickListener(BookShelfFragment fragment, Book book) {
        this.fragment = fragment;
        this.book = book;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new BookActionRunnable(this)).start();
    }
}
