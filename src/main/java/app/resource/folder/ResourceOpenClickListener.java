/*
 * Click handler that asks the adapter's folder actions to open the resource bound when the
 * listener was built.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceOpenClickListener implements View.OnClickListener {

    public final MyAndFriendsAdapter folderActions;
    public final Resource resource;

    public ResourceOpenClickListener(MyAndFriendsAdapter folderActions, Resource resource) {
        this.folderActions = folderActions;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The folder actions are looked up on each click; with none set the click is ignored. No
        // position is kept, because opening takes only the resource.
        if (MyAndFriendsAdapter.getFolderActions(folderActions) != null) {
            MyAndFriendsAdapter.getFolderActions(folderActions).open(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
