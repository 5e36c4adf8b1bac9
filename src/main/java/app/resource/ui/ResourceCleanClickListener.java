/*
 * Click handler that forwards a tap to the resource list activity's clean action, between
 * instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceCleanClickListener implements View.OnClickListener {
    private final ResourceListActivity activity;

    public ResourceCleanClickListener(ResourceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clean logic lives in the activity and is reached through its static entry point.
        ResourceListActivity.onCleanClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
