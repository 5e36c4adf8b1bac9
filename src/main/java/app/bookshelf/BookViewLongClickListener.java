/*
 * Long-click listener that forwards to the BookView's book long-click listener when one is set.
 */
package app.bookshelf;

import android.view.View;

import com.elnoren.bookshelf.BookView;

public class BookViewLongClickListener implements View.OnLongClickListener {

    public BookViewLongClickListener(BookView bookView) {
        this.bookView = bookView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (BookView.getOnBookLongClickListener(bookView) != null) {
            BookView.getOnBookLongClickListener(bookView).onBookLongClick(bookView);
        }
        // Always reports the long click as consumed, so a normal click is not fired afterwards
        // even when no listener is set.
        return true;
    }

    public final BookView bookView;

}
