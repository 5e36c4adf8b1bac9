/*
 * Forwards a WifiListAdapter row click to that adapter's listener when one is set, with
 * instrumentation calls around it.
 */
package app.wifi.remind;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TagItemClickListener implements View.OnClickListener {
    public final WifiListAdapter adapter;

    public TagItemClickListener(WifiListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The row's tag must hold an Integer position; a missing tag fails when unboxed.
        int position = (int) v.getTag();
        if (WifiListAdapter.getListener(adapter) != null) {
            WifiListAdapter.getListener(adapter).onItemClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
