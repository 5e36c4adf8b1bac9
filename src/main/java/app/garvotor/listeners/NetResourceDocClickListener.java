/*
 * Handles the document filter on the network resource picker. A click goes back to page 1, stores
 * "doc" as the type and reloads the typed list.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NetResourceDocClickListener implements View.OnClickListener {
    public final NetResourceActivity activity;
    public NetResourceDocClickListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Paging must go back to 1 before the reload, or the new type would start on the old page
        // number.
        activity.pageNum = 1;
        NetResourceActivity.setResourceType(activity, "doc");
        NetResourceActivity.loadTypedResources(activity, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
