/*
 * Click listener that hands every click to BookView.handleClick, wrapped in the instrumentation
 * enter/exit calls.
 */
package app.bookshelf;

import android.view.View;

import com.elnoren.bookshelf.BookView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BookViewClickListener implements View.OnClickListener{

    public BookViewClickListener(BookView bookView) {
        this.bookView = bookView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        bookView.handleClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final BookView bookView;
}
