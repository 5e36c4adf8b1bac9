/*
 * Click handler for the reload view that DataLoaderCallbacks shows after a failed load with no
 * items. A tap calls the fragment's loadData again; each such failure installs a new instance.
 */
package app.datalist;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryClickListener2 implements View.OnClickListener {
    public final DataLoaderCallbacks callbacks;

    public RetryClickListener2(DataLoaderCallbacks c) {
        callbacks = c;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        callbacks.fragment.loadData();
        NBSActionInstrumentation.onClickEventExit();
    }
}
