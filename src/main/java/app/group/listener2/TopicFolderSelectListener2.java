/*
 * Click handler that reports one TopicFolder as selected to the folder listener of
 * TopicSubListAdapter, for example when a folder is picked as a target.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicFolderSelectListener2 implements View.OnClickListener {
    public final TopicSubListAdapter adapter;
    public final TopicFolder folder;

    public TopicFolderSelectListener2(TopicSubListAdapter adapter, TopicFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A null folder listener makes the click a no-op. The same listener type is used by the
        // open-folder click, but here onFolderSelected is called.
        if (TopicSubListAdapter.getFolderListener(this.adapter) != null) {
            TopicSubListAdapter.getFolderListener(this.adapter).onFolderSelected(this.folder);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
