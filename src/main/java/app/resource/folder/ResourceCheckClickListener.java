/*
 * Click handler for a resource row's check control. It passes the row position and resource to the
 * adapter's folder actions, wrapped in instrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceCheckClickListener implements View.OnClickListener {

    public final MyAndFriendsAdapter folderActions;
    public final int position;
    public final Resource resource;

    public ResourceCheckClickListener(MyAndFriendsAdapter folderActions, int position, Resource resource) {
        this.folderActions = folderActions;
        this.position = position;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The folder actions are read at click time, so later changes to them apply; when they are
        // null the click is ignored.
        if (MyAndFriendsAdapter.getFolderActions(folderActions) != null) {
            MyAndFriendsAdapter.getFolderActions(folderActions).check(position, resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
