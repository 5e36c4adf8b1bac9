/*
 * Handles a long click on one TopicFolder row by reporting the folder to its FolderAdapter2's item
 * listener, when one is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;

public class TopicFolderLongClickListener implements View.OnLongClickListener {
    public final TopicFolder folder;
    public final FolderAdapter2 adapter;

    public TopicFolderLongClickListener(FolderAdapter2 folderAdapter2, TopicFolder topicFolder) {
        this.adapter = folderAdapter2;
        this.folder = topicFolder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (FolderAdapter2.getItemListener(this.adapter) != null) {
            FolderAdapter2.getItemListener(this.adapter).onItemSelected(this.folder);
        }
        // Returning true consumes the long press even when no listener is set, so no ordinary
        // click is delivered after it.
        return true;
    }
}
