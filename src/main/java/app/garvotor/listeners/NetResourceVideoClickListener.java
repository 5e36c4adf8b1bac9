/*
 * Handles the video filter on the network resource picker. A click resets paging to page 1, stores
 * "video" as the type and reloads the typed list.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NetResourceVideoClickListener implements View.OnClickListener {
    public final NetResourceActivity activity;
    public NetResourceVideoClickListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Starting again at page 1 keeps a new filter from continuing at the page reached under
        // the previous one.
        activity.pageNum = 1;
        NetResourceActivity.setResourceType(activity, "video");
        NetResourceActivity.loadTypedResources(activity, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
