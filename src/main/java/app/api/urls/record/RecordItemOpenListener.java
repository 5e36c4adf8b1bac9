/*
 * Click listener bound to one record. It tells the adapter's option listener to act on that record
 * with flag 1, wrapped in instrumentation enter and exit calls.
 */
package app.api.urls.record;

import android.view.View;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class RecordItemOpenListener implements View.OnClickListener {

    public final RecentRecordAdapter adapter;
    /**
     * The record is fixed when the listener is created, so a row showing another record needs a
     * new listener.
     */
    public final ResourceLog log;

    public RecordItemOpenListener(RecentRecordAdapter adapter, ResourceLog log) {
        this.adapter = adapter;
        this.log = log;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        RecentRecordAdapter.getListener(adapter).onOptionClick(log, 1);
        NBSActionInstrumentation.onClickEventExit();
    }

}
