/*
 * Plain click handler for one options row that reports through the callback's long-click method.
 * If a callback is set, it hands the stored position and the item at that position to
 * onItemLongClick.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemLongClickListener implements View.OnClickListener {
    public final OptionsAdapter owner;

    public final int position;

    public ItemLongClickListener(OptionsAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The callback is fetched again after the null check; when none is set, nothing is
        // reported.
        if (OptionsAdapter.getCallback(owner) != null) {
            OptionsAdapter.OptionCallback callback = OptionsAdapter.getCallback(owner);
            int i = position;
            callback.onItemLongClick(i, owner.getItem(i));
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
