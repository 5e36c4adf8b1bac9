/*
 * Handles the "all" filter on the network resource picker. A click goes back to the first page,
 * clears the resource type and reloads the unfiltered list.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NetResourceAllClickListener implements View.OnClickListener {
    public final NetResourceActivity activity;
    public NetResourceAllClickListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Paging is reset before the load, so the reload starts at page 1 instead of carrying on
        // from the previous filter's page.
        activity.pageNum = 1;
        NetResourceActivity.setResourceType(activity,"");
        NetResourceActivity.loadAllResources(activity,true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
