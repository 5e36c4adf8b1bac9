/*
 * Click handler for a resource row's option button. It forwards the bound resource to the
 * adapter's listener as a delete request.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderOptionClickListener implements View.OnClickListener {

    public final ResourceListAdapter2 optionHandler;
    public final Resource resource;

    public FolderOptionClickListener(ResourceListAdapter2 optionHandler, Resource resource) {
        this.optionHandler = optionHandler;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up at click time rather than at construction, so a listener set
        // or cleared later still applies; when none is set the click does nothing. Instrumentation
        // enter and exit calls wrap the handler.
        if (ResourceListAdapter2.getListener(optionHandler) != null) {
            ResourceListAdapter2.getListener(optionHandler).onItemDelete(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
