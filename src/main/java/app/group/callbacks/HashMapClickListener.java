/*
 * Row click handler for the profile activity list. It hands its row's map to the fragment's
 * dispatchItemClick, reaching the fragment through the adapter's fragment field, between the click
 * instrumentation calls.
 */
package app.group.callbacks;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class HashMapClickListener implements View.OnClickListener {
    public final HisActivesFragment.ActivesAdapter host;
    /**
     * The row's data as a raw HashMap, captured when the listener is built.
     */
    public final HashMap map;

    public HashMapClickListener(HisActivesFragment.ActivesAdapter host, HashMap map) {
        this.host = host;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        HisActivesFragment.dispatchItemClick(host.fragment, map);
        NBSActionInstrumentation.onClickEventExit();
    }
}
