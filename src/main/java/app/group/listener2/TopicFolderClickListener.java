/*
 * Click handler that passes its row's folder to the adapter's folder listener through onUpdate.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicFolderClickListener implements View.OnClickListener {
    public final FolderAdapter2 owner;
    public final TopicFolder folder;

    public TopicFolderClickListener(FolderAdapter2 adapter, TopicFolder topicFolder) {
        this.owner = adapter;
        this.folder = topicFolder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter's folder listener must be set before clicks arrive, since it is called
        // without a check. The instrumentation enter and exit calls wrap this call.
        FolderAdapter2.getFolderListener(owner).onUpdate(folder);
        NBSActionInstrumentation.onClickEventExit();
    }

}
