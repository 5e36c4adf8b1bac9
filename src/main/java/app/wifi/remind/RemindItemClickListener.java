/*
 * Forwards a reminder row click to the adapter's action listener if one is set, with
 * instrumentation calls around it.
 */
package app.wifi.remind;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindItemClickListener implements View.OnClickListener {
    public final RemindInfoAdapter adapter;

    public RemindItemClickListener(RemindInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag must hold the Integer position set by RemindInfoAdapter.onBindViewHolder; a
        // missing tag fails when unboxed.
        int position = (int) v.getTag();
        if (RemindInfoAdapter.getListener(adapter) != null) {
            RemindInfoAdapter.getListener(adapter).onItemClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
