/*
 * Click handler on the reload view that starts the resource load again for the
 * ResourceListActivity held by ResourceLoadCallback5.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryLoadClickListener implements View.OnClickListener {
    public final ResourceLoadCallback5 holder;

    public RetryLoadClickListener(ResourceLoadCallback5 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The instrumentation calls wrap the load, as in RetryFolderClickListener.
        ResourceListActivity.loadResources(holder.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
