/*
 * Click handler for a folder row's action control. It forwards the holder's item view and the
 * row's folder to the adapter's folder listener as a slide request, and does nothing when no
 * listener is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderActionClickListener implements View.OnClickListener {
    public final TopicSubListAdapter adapter;
    public final TopicSubListAdapter.FolderViewHolder holder;
    public final TopicFolder folder;

    public FolderActionClickListener(TopicSubListAdapter owner, TopicSubListAdapter.FolderViewHolder folderViewHolder, TopicFolder topicFolder) {
        this.adapter = owner;
        this.holder = folderViewHolder;
        this.folder = topicFolder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TopicSubListAdapter.getFolderListener(adapter) != null) {
            // The holder's item is read at click time, so it is whatever view the holder shows
            // when tapped. In TopicFolderActionListener this call toggles the row between its open
            // and closed slide states.
            TopicSubListAdapter.getFolderListener(adapter).onFolderSlide(holder.item, folder);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
