/*
 * Click listener for an audio row's state icon that selects the row's position through the
 * adapter's selector, but only when the adapter is not in selectable mode.
 */
package app.home.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickListener implements View.OnClickListener {
    public final AudioAdapter adapter;
    public final int position;

    public ItemClickListener(AudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for the NetworkBench instrumentation, so
        // any new early return must still reach the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (!adapter.selectable) {
            adapter.selector.select(position, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
