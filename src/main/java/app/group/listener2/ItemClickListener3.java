/*
 * Click handler for one row of an options adapter. If a callback is set, it passes the stored
 * position and the adapter's item at that position to the callback's onItemClick.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickListener3 implements View.OnClickListener {
    public final OptionsAdapter owner;

    public final int position;

    public ItemClickListener3(OptionsAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without a callback, the click does nothing beyond the instrumentation calls.
        if (OptionsAdapter.getCallback(owner) != null) {
            OptionsAdapter.OptionCallback callback = OptionsAdapter.getCallback(owner);
            int i = position;
            callback.onItemClick(i, owner.getItem(i));
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
