/*
 * Click handler tied to one resource. On click it passes that resource to onFolderOpen of the
 * adapter's listener, inside instrumentation enter and exit calls. The listener is read at click
 * time and must already be set.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectRemoveClickListener implements View.OnClickListener {
    public final ResourceAdapter2 adapter;
    public final Resource resource;

    public SubjectRemoveClickListener(ResourceAdapter2 adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ResourceAdapter2.getListener(adapter).onFolderOpen(resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
