/*
 * Click handler that reports a tap on a folder row to the adapter's folder listener as a long
 * press, passing the holder's item view and the row's folder. Nothing happens when no listener is
 * set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderClickListener3 implements View.OnClickListener {
    public final TopicSubListAdapter adapter;
    public final TopicSubListAdapter.FolderViewHolder holder;
    public final TopicFolder folder;

    public FolderClickListener3(TopicSubListAdapter owner, TopicSubListAdapter.FolderViewHolder folderViewHolder, TopicFolder topicFolder) {
        this.adapter = owner;
        this.holder = folderViewHolder;
        this.folder = topicFolder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TopicSubListAdapter.getFolderListener(adapter) != null) {
            // A plain click is routed through the long-press callback. In
            // TopicFolderActionListener that callback closes the row's slide and opens folder
            // editing when the folder is non-null.
            TopicSubListAdapter.getFolderListener(adapter).onFolderLongPress(holder.item, folder);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
