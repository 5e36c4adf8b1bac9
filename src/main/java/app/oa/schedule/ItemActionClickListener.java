/*
 * Click handler for a schedule row's remind area that passes the bound row position to the
 * adapter's ItemStateListener, between instrumentation enter and exit calls.
 */
package app.oa.schedule;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemActionClickListener implements View.OnClickListener {

    public final int position;
    public final ScheduleListAdapter adapter;

    public ItemActionClickListener(ScheduleListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // itemListener must be set through setItemListener before any click, since it is read here
        // without a null check.
        adapter.itemListener.onItemClick(position);

        NBSActionInstrumentation.onClickEventExit();
    }

}
