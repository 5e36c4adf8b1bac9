/*
 * Reload click handler set by ListLoaderCallbacks when a load fails with no rows shown; it repeats
 * loadData with the fragment's current cursor, between the instrumentation enter and exit calls.
 */
package app.datalist;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryClickListener implements View.OnClickListener {
    public final ListLoaderCallbacks owner;

    public RetryClickListener(ListLoaderCallbacks target) {
        super();
        owner = target;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.fragment.loadData();
        NBSActionInstrumentation.onClickEventExit();
    }
}
