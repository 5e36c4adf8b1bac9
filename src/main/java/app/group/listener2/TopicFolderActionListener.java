/*
 * Implements the topic folder adapter's callbacks for a topic list fragment, turning folder
 * gestures into fragment actions. Moving opens the folder list, editing launches batch editing
 * with the current folder, and opening and selecting both open the folder. Delete closes the slide
 * and sets the folder's count to 0, and long press closes the slide and then edits. Permission
 * depends on whether the fragment's group is a department group, and group auth comes from the
 * user auth when one is present.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.os.Bundle;

import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;
import com.elnoren.mobile.group.ui.TopicFolderListItem;

public class TopicFolderActionListener implements com.elnoren.mobile.group.ui.TopicSubListAdapter.FolderActionListener {
    public final TopicListFragment2 owner;

    public TopicFolderActionListener(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasPermission() {
        return owner.isDepartmentGroup(TopicListFragment2.getGroup(owner));
    }

    @Override
    public GroupAuth getGroupAuth3() {
        // Returns null when no user auth is loaded, so callers must handle a null group auth.
        return TopicListFragment2.getUserAuth(owner) == null ? null : TopicListFragment2.getUserAuth(owner).getGroupAuth();
    }

    @Override
    public void onFolderMove(TopicFolder folder) {
        // The folder list receives both the folder currently shown and the folder being moved,
        // along with the group and the course group class.
        app.group.topic.ui.TopicFolderManager.openFolderList(
                TopicListFragment2.getHostActivity(owner),
                TopicListFragment2.getGroup(owner),
                TopicListFragment2.getCurrentFolder(owner),
                folder,
                TopicListFragment2.getCourseGroupClass(owner));
    }

    @Override
    public void onFolderEdit(TopicFolderListItem folderItem, TopicFolder folder) {
        Bundle args = new Bundle();
        // The bundle carries the fragment's current folder, not the folder passed in. The keys
        // folder, group and courseGroupClassInfo must match what the edit activity reads.
        args.putParcelable("folder", TopicListFragment2.getCurrentFolder(owner));
        args.putParcelable("group", TopicListFragment2.getGroup(owner));
        args.putParcelable("courseGroupClassInfo", TopicListFragment2.getCourseGroupClass(owner));
        BatchEditTopicFolderActivity.start(TopicListFragment2.getHostActivity(owner), args);
    }

    @Override
    public void onFolderOpen(TopicFolder folder) {
        TopicListFragment2.accessOpenFolder(owner, folder);
    }

    @Override
    public void onFolderSelected(TopicFolder folder) {
        // Selecting a folder takes the same path as opening it.
        TopicListFragment2.accessOpenFolder(owner, folder);
    }

    @Override
    public void onFolderDelete(TopicFolderListItem folderItem, TopicFolder folder) {
        // The row's slide is closed first, then the fragment records a count of 0 for the folder.
        folderItem.closeSlide(true);
        TopicListFragment2.updateFolderCount(owner, folder, 0);
    }

    @Override
    public void onFolderLongPress(TopicFolderListItem folderItem, TopicFolder folder) {
        folderItem.closeSlide(true);
        // A null folder still closes the slide but opens no editor.
        if (folder != null) {
            TopicListFragment2.accessEditFolder(owner, folder);
        }
    }

    /**
     * A tap on the folder's icon slides its buttons out, or back when they show.
     */
    @Override
    public void onFolderSlide(TopicFolderListItem item, TopicFolder folder) {
        if (item.isOpen()) {
            item.closeSlide(true);
        } else {
            item.open();
        }
    }
}
