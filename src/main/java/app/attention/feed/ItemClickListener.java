/*
 * Forwards a click to the listener that SelfActionAdapter.getListener returns for the adapter. It
 * hands over the whole SelfAction fixed at construction, so the receiver's onOpenTopic can read
 * its topic and circle.
 */
package app.attention.feed;

import android.view.View;

import com.elnoren.mobile.attention.model.SelfAction;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickListener implements View.OnClickListener {
    private final SelfActionAdapter adapter;
    private final SelfAction action;

    public ItemClickListener(SelfActionAdapter selfActionAdapter, SelfAction action) {
        adapter = selfActionAdapter;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A null listener turns the click into a no-op; the instrumentation enter and exit calls
        // still run as a pair.
        if (SelfActionAdapter.getListener(adapter) != null) {
            SelfActionAdapter.getListener(adapter).onOpenTopic(action);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
