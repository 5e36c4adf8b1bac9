package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicFolder;

/**
 * On confirmation, adjusts the count of the chosen folder by 1.
 */
public class TopicFolderDialogClickListener implements DialogInterface.OnClickListener {

    public final TopicListFragment owner;

    public final TopicFolder folder;

    public TopicFolderDialogClickListener(TopicListFragment owner, TopicFolder folder) {
        this.owner = owner;
        this.folder = folder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicListFragment.updateFolderCount(this.owner, this.folder, 1);
    }
}
