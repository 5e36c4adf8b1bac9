/*
 * Click handler that passes the captured resource to onDeleteClick on the FolderListAdapter's
 * listener, between the NBS instrumentation calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceDeleteListener implements View.OnClickListener
{
    public final Resource resource;
    public final FolderListAdapter owner;

    public ResourceDeleteListener(FolderListAdapter owner, Resource resource) {
        super();
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read from the adapter when the click happens, not when this object is
        // created.
        FolderListAdapter.getListener(this.owner).onDeleteClick(this.resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
