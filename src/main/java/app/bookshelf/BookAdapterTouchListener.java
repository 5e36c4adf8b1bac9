/*
 * Starts a drag of its row as soon as any touch event reaches the sort icon, provided the adapter
 * has a callback.
 */
package app.bookshelf;

import android.view.MotionEvent;
import android.view.View;

public class BookAdapterTouchListener implements View.OnTouchListener {

    public BookAdapterTouchListener(BookAdapter adapter, BookAdapter.BookViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (BookAdapter.getCallback(adapter) != null) {
            BookAdapter.getCallback(adapter).startDrag(holder);
        }

        // Returning false leaves the event unconsumed, so the icon's normal touch handling still
        // runs after the drag is started.
        return false;
    }

    public final BookAdapter adapter;
    public final BookAdapter.BookViewHolder holder;
}
