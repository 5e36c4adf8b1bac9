/*
 * Click handler that passes the bound resource and the header's folder to the header's resource
 * listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.TopicResFolderHeader;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceFolderClickListener implements View.OnClickListener {
    public final TopicResFolderHeader header;
    public final Resource resource;

    public ResourceFolderClickListener(TopicResFolderHeader header, Resource resource) {
        this.header = header;
        this.resource = resource;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both the listener and the folder are read from the header at click time, so later
        // changes are seen. The listener is called without a null check, so the header must have
        // one set before clicks arrive.
        TopicResFolderHeader.getResourceListener(header).onResourceClick(resource, TopicResFolderHeader.getFolder(header));
        NBSActionInstrumentation.onClickEventExit();
    }
}
