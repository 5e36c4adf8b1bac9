/*
 * Each instance ties one Resource to a TopicResFolderHeader. A tap asks the header's presenter to
 * open that resource in the header's current folder.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.TopicResFolderHeader;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicResFolderClickListener implements View.OnClickListener {
    public final TopicResFolderHeader header;
    public final Resource resource;

    public TopicResFolderClickListener(TopicResFolderHeader header, Resource resource) {
        this.header = header;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both the presenter and the folder are read from the header at click time, so any change
        // the header makes after construction is used.
        TopicResFolderHeader.getPresenter(header).openResource(resource, TopicResFolderHeader.getFolder(header));
        NBSActionInstrumentation.onClickEventExit();
    }
}
