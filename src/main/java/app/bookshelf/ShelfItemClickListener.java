/*
 * Click handler bound to one adapter position; the book is looked up in the adapter's list when
 * the click happens, not when the listener is built.
 */
package app.bookshelf;

import android.view.View;

import com.elnoren.bookshelf.BookView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 自定义的点击监听
 * 点击后先让书本视图响应，再把对应位置的图书交给监听器
 */
@NBSInstrumented
public class ShelfItemClickListener implements View.OnClickListener {

    public final BookShelfAdapter shelf;
    public final View bookView;
    public final int position;

    public ShelfItemClickListener(BookShelfAdapter shelf, View bookView, int position) {
        this.shelf = shelf;
        this.bookView = bookView;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ((BookView)bookView).startOpenAnimation();
        // There is no null check here: a book listener must already be set on the adapter, and
        // position must still be a valid index, when a click arrives.
        BookShelfAdapter.getBookListenerOf(shelf).onBookClick(BookShelfAdapter.getBooksOf(shelf).get(position));
        NBSActionInstrumentation.onClickEventExit();
    }
}
