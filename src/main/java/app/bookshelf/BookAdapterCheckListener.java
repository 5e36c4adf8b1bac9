/*
 * Click handler for a shelf row that toggles the book's selection through the adapter's callback.
 * It then sets the row checkbox from the callback's reported state rather than flipping it.
 * Without a callback the click does nothing but the instrumentation enter/exit calls.
 */
package app.bookshelf;

import android.view.View;

import com.elnoren.document.Book;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BookAdapterCheckListener implements View.OnClickListener {

    public BookAdapterCheckListener(BookAdapter adapter, Book book, BookAdapter.BookViewHolder holder) {
        this.adapter = adapter;
        this.book = book;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (BookAdapter.getCallback(adapter) != null) {
            BookAdapter.getCallback(adapter).toggleSelection(book);
            // Reads the state back after toggling, so the checkbox always matches the callback's
            // selection set, even if toggleSelection chose not to change it.
            holder.checkBox.setChecked(BookAdapter.getCallback(adapter).isSelected(book));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final BookAdapter adapter;
    public final Book book;
    public final BookAdapter.BookViewHolder holder;
}
