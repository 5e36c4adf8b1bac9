/*
 * Click listener tied to one resource row of MyAndFriendsAdapter that passes the resource to the
 * adapter's folder actions listener, with the NBS enter and exit calls wrapping the handling.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceActionClickListener3 implements View.OnClickListener {

    public final MyAndFriendsAdapter owner;

    public final Resource resource;

    public ResourceActionClickListener3(MyAndFriendsAdapter owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read at click time, so with none set the click only runs the
        // instrumentation calls.
        if (MyAndFriendsAdapter.getFolderActions(owner) != null) {
            MyAndFriendsAdapter.getFolderActions(owner).onResourceClick(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
