/*
 * Click handler bound to one row of ResourceMoveAdapter. It forwards that row's resource to the
 * adapter's move listener through onItemMove. The call sits between NBSActionInstrumentation's
 * enter and exit hooks, with the exit call made after the work.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceActionClickListener implements View.OnClickListener {
    public final ResourceMoveAdapter presenter;
    public final Resource resource;

    public ResourceActionClickListener(ResourceMoveAdapter presenter, Resource resource) {
        this.presenter = presenter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ResourceMoveAdapter.getMoveListener(presenter).onItemMove(resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
