/*
 * Click handler bound to one resource row of MyAndFriendsAdapter. It passes that resource to the
 * adapter's folder actions through onResourceClick. The call sits between
 * NBSActionInstrumentation's enter and exit hooks.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener implements View.OnClickListener {
    public final MyAndFriendsAdapter controller;
    public final Resource resource;

    public ResourceClickListener(MyAndFriendsAdapter controller, Resource resource) {
        this.controller = controller;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        MyAndFriendsAdapter.getFolderActions(controller).onResourceClick(resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
