/*
 * Turns a click on a quick-tag row into an onItemClick call with the row position.
 * QuickTagDelegate stores that position in the root view's tag in EDITING status, and the
 * instrumentation enter and exit calls bracket the handler.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickListener implements View.OnClickListener {
    public final QuickTagDelegate delegate;

    public ItemClickListener(QuickTagDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag must be an Integer; a view without one fails here on unboxing.
        int position = (int) v.getTag();
        if (QuickTagDelegate.getListener(delegate) != null) {
            QuickTagDelegate.getListener(delegate).onItemClick(v, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
