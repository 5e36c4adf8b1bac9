/*
 * Click handler for one resource row of FolderChooserAdapter. The tap reaches the adapter's
 * listener as onAction with the row's resource, and does nothing when no listener is set.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener4 implements View.OnClickListener {
    public final FolderChooserAdapter owner;
    public final Resource resource;

    public ResourceClickListener4(FolderChooserAdapter owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit run whether or not a listener exists, so every tap is recorded by the
        // instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (FolderChooserAdapter.getListener(this.owner) != null) {
            FolderChooserAdapter.getListener(this.owner).onAction(this.resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
