/*
 * Click handler for a resource row's operation control. It hands the clicked view, the row
 * position and the resource to the adapter's static operate method.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceOperationClickListener implements View.OnClickListener {

    public final MyAndFriendsAdapter folderActions;
    public final int position;
    public final Resource resource;

    public ResourceOperationClickListener(MyAndFriendsAdapter folderActions, int position, Resource resource) {
        this.folderActions = folderActions;
        this.position = position;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unlike the check and open handlers, this one does no null check of its own before
        // delegating.
        MyAndFriendsAdapter.operate(folderActions, v, position, resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
