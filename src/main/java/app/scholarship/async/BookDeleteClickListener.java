/*
 * Click handler for a book row's delete icon that passes the row position, fixed when the listener
 * is built, to the adapter's delete listener.
 */
package app.scholarship.async;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BookDeleteClickListener implements View.OnClickListener {
    public final int position;
    public final SearchResultAdapter owner;

    public BookDeleteClickListener(SearchResultAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no delete listener set on the adapter, the click does nothing.
        if (SearchResultAdapter.getDeleteListener(owner) != null) {
            SearchResultAdapter.getDeleteListener(owner).onDelete(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
