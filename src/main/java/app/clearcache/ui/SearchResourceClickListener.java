/*
 * Forwards a tap on a resource row to the adapter's resource listener, bracketed by
 * instrumentation enter and exit calls.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.main.ui.MineSearchAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchResourceClickListener implements View.OnClickListener {
    public final MineSearchAdapter adapter;
    public final Resource resource;

    public SearchResourceClickListener(MineSearchAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is called without a null check, so the adapter's resource listener must be
        // set before a row can be tapped.
        MineSearchAdapter.getResourceListener(adapter).onResourceClick(resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
