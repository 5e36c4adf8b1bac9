/*
 * Click handler for a folder list item's edit control that passes the resource captured at
 * construction to FolderListAdapter's listener through onEditClick, inside the instrumentation
 * hooks. A listener must already be set on the adapter when the click arrives.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener7 implements View.OnClickListener {
    public final FolderListAdapter owner;
    public final Resource resource;

    public ResourceClickListener7(FolderListAdapter adapter, Resource r) {
        this.owner = adapter;
        this.resource = r;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        FolderListAdapter.getListener(owner).onEditClick(resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
