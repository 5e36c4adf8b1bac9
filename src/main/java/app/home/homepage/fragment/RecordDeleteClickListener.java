/*
 * Click handler bound to one log in HomePageAdapter: it forwards that log to the adapter's action
 * listener, which HomePageFragment handles in onItemClicked by switching topSign 0 logs in mode 1.
 */
package app.home.homepage.fragment;

import android.view.View;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RecordDeleteClickListener implements View.OnClickListener {
    public final HomePageAdapter adapter;
    public final ResourceLog log;

    public RecordDeleteClickListener(HomePageAdapter adapter, ResourceLog log) {
        this.adapter = adapter;
        this.log = log;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the click for the monitoring agent.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        HomePageAdapter.getListener(adapter).onItemClicked(log);
        NBSActionInstrumentation.onClickEventExit();
    }
}
