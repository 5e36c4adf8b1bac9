/*
 * Reacts to folder moves and selections in TopicListFragment, and refreshes only when a folder
 * with id 0 is involved.
 */
package app.group.listener;

import com.elnoren.mobile.group.TopicFolder;

import app.group.topic.ui.TopicFolderManager;

public class TopicFolderChangeListener implements TopicFolderManager.FolderListener {

    public final TopicListFragment fragment;

    public TopicFolderChangeListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderMoved(TopicFolder topicFolder, TopicFolder oldFolder, TopicFolder newFolder) {
        // Any null argument ends the handling.
        if (topicFolder == null || oldFolder == null || newFolder == null) {
            return;
        }
        // If the folder id is 0, the new folder is removed from the fragment's data and the
        // adapter is refreshed. If the old folder's id is 0, the list reloads. A single move can
        // trigger both.
        if (topicFolder.getId() == 0) {
            TopicListFragment.removeFolderOf(fragment, newFolder);
            TopicListFragment.getAdapter(fragment).notifyDataSetChanged();
        }

        if (oldFolder.getId() == 0) {
            fragment.loadTopicList();
        }
    }

    @Override
    public void onFolderSelected(TopicFolder topicFolder) {
        if (fragment.isFinishing()) {
            return;
        }
        if (topicFolder.getId() == 0) {
            fragment.loadTopicPage(true);
        }
    }
}
