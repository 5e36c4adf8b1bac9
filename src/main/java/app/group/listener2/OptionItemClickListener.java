/*
 * Click handler that reports an option row's position, along with the adapter's item at that
 * position, to the adapter's callback.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OptionItemClickListener implements View.OnClickListener {
    public final OptionsAdapter adapter;
    public final int position;

    public OptionItemClickListener(OptionsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (OptionsAdapter.getCallback(adapter) != null) {
            // getItem is called at click time, so the item passed is whatever the adapter holds at
            // that position then, not at bind time.
            OptionsAdapter.getCallback(adapter)
                    .onOptionClick(position, adapter.getItem(position));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
