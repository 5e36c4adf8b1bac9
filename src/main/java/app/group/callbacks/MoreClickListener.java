/*
 * Forwards a tap on the more control to the adapter's item listener, passing the current item and
 * the tapped view.
 */
package app.group.callbacks;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoreClickListener implements View.OnClickListener {

    public final DynamicAdapter adapter;

    public MoreClickListener(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the handler, so the listener call must
        // stay between them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Nothing happens when the adapter has no listener.
        if (DynamicAdapter.getListener(adapter) != null) {
            DynamicAdapter.getListener(adapter).onMoreItem(DynamicAdapter.getItem(adapter), view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
