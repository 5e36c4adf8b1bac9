/*
 * Click handler that casts its Object resource to Resource and passes it to the
 * FolderSelectionAdapter's selection callback as onOpenFolder.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceOptionListener implements View.OnClickListener {
    public final FolderSelectionAdapter owner;
    public final Object resource;

    public ResourceOptionListener(FolderSelectionAdapter owner, Object resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The selection callback must be set before any click, and the stored object must be a
        // Resource, or the cast throws ClassCastException.
        FolderSelectionAdapter.getSelectionCallback(owner).onOpenFolder((Resource) resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
