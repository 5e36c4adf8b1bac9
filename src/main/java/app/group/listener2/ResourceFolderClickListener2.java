/*
 * Click handler for one resource in a topic folder header; it passes the captured resource and the
 * header's folder to the header's resource click listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.TopicResFolderHeader;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceFolderClickListener2 implements View.OnClickListener {

    public final TopicResFolderHeader header;
    public final Resource resource;

    public ResourceFolderClickListener2(TopicResFolderHeader header, Resource resource) {
        this.header = header;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener and the folder are read from the header at click time, while the resource
        // stays the one given at construction.
        TopicResFolderHeader.getOnResourceClickListener(header).onResourceClick(resource, TopicResFolderHeader.getFolder(header));
        NBSActionInstrumentation.onClickEventExit();
    }
}
