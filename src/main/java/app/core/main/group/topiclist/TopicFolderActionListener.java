package app.core.main.group.topiclist;

import app.group.topic.ui.TopicFolderManager;
import app.study.main.group.topic.TopicListFragment2;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.TopicFolderListItem;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;

/**
 * A folder row's actions in the group's topic list: open, edit, delete and move the folder.
 */
public class TopicFolderActionListener implements TopicSubListAdapter.FolderActionListener {

    public final TopicListFragment2 owner;

    public TopicFolderActionListener(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFolderEdit(TopicFolderListItem item, TopicFolder folder) {
        item.closeSlide(true);
        TopicListFragment2.accessEditFolder(owner, folder);
    }

    @Override
    public void onFolderOpen(TopicFolder folder) {
        TopicListFragment2.accessOpenFolder(owner, folder);
    }

    @Override
    public void onFolderSelected(TopicFolder folder) {
        TopicListFragment2.accessOpenFolder(owner, folder);
    }

    /**
     * The first request deletes an empty folder; for a folder with topics the server answers -1 and
     * the list asks before deleting it with its topics.
     */
    @Override
    public void onFolderDelete(TopicFolderListItem item, TopicFolder folder) {
        item.closeSlide(true);
        TopicListFragment2.updateFolderCount(owner, folder, 0);
    }

    /**
     * Moving opens the folder list with the current folder and the folder to move.
     */
    @Override
    public void onFolderMove(TopicFolder folder) {
        TopicFolderManager.openFolderList(TopicListFragment2.getHostActivity(owner), TopicListFragment2.getGroup(owner),
                TopicListFragment2.getCurrentFolder(owner), folder, TopicListFragment2.getCourseGroupClass(owner));
    }

    @Override
    public void onFolderLongPress(TopicFolderListItem item, TopicFolder folder) {
        item.closeSlide(true);
        if (folder != null) {
            TopicListFragment2.accessEditFolder(owner, folder);
        }
    }

    /**
     * Permission here means the current group is a department group.
     */
    @Override
    public boolean hasPermission() {
        return owner.isDepartmentGroup(TopicListFragment2.getGroup(owner));
    }

    /**
     * With no user auth loaded yet, null rather than a default auth.
     */
    @Override
    public GroupAuth getGroupAuth3() {
        return TopicListFragment2.getUserAuth(owner) == null ? null : TopicListFragment2.getUserAuth(owner).getGroupAuth();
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
