/*
 * Forwards a long press on a folder row to the adapter's folder listener, with the view holder's
 * item and the folder captured at construction.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;

public class FolderLongClickListener implements View.OnLongClickListener {
    public final TopicSubListAdapter adapter;
    public final TopicFolder folder;
    public final TopicSubListAdapter.FolderViewHolder viewHolder;

    public FolderLongClickListener(TopicSubListAdapter topicSubListAdapter, TopicSubListAdapter.FolderViewHolder folderViewHolder, TopicFolder topicFolder) {
        this.adapter = topicSubListAdapter;
        this.viewHolder = folderViewHolder;
        this.folder = topicFolder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (TopicSubListAdapter.getFolderListener(this.adapter) != null) {
            TopicSubListAdapter.getFolderListener(this.adapter).onFolderLongPress(this.viewHolder.item, this.folder);
        }
        // True is returned even when no listener is set, so the long press is always reported as
        // consumed.
        return true;
    }
}
