/*
 * Click handler bound to one TopicFolder in TopicSubListAdapter: it asks the adapter's folder
 * listener to open that folder.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicFolderClickListener2 implements View.OnClickListener {
    public final TopicSubListAdapter adapter;
    public final TopicFolder folder;

    public TopicFolderClickListener2(TopicSubListAdapter adapter, TopicFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The folder listener is optional. When it is null the click does nothing beyond the NBS
        // enter and exit calls, which always run in pairs.
        if (TopicSubListAdapter.getFolderListener(this.adapter) != null) {
            TopicSubListAdapter.getFolderListener(this.adapter).onFolderOpen(this.folder);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
