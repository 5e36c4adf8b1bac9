/*
 * Forwards a tap on the report control to the adapter's item listener, passing the item that
 * DynamicAdapter.getItem returns.
 */
package app.group.callbacks;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReportClickListener implements View.OnClickListener {
    public final DynamicAdapter adapter;

    public ReportClickListener(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the handler, so the listener call must
        // stay between them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Nothing happens when the adapter has no listener.
        if (DynamicAdapter.getListener(adapter) != null) {
            DynamicAdapter.getListener(adapter).onReportItem(DynamicAdapter.getItem(adapter));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
