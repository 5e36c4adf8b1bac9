/*
 * Handles the audio filter on the network resource picker. A click resets paging to page 1, sets
 * the type to "audio" and reloads the typed list.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NetResourceAudioClickListener implements View.OnClickListener {
    public final NetResourceActivity activity;
    public NetResourceAudioClickListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.pageNum = 1;
        NetResourceActivity.setResourceType(activity, "audio");
        // loadTypedResources takes no type argument, so the type stored on the previous line is
        // how this click passes "audio" to it.
        NetResourceActivity.loadTypedResources(activity, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
