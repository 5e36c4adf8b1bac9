/*
 * Keeps the topic list fragment in step with folder changes. Selecting the open folder reloads its
 * topics. A moved folder that is open makes the list open its destination, and a move out of the
 * open folder reloads the list. The open folder's id comes from a static accessor, and a null
 * folder is read as id 0.
 */
package app.group.listener2;

import com.elnoren.mobile.group.TopicFolder;
import app.group.topic.ui.TopicFolderManager;

public class FolderChangeListener implements TopicFolderManager.FolderListener {
    public final TopicListFragment fragment;

    public FolderChangeListener(TopicListFragment topicListFragment) {
        this.fragment = topicListFragment;
    }

    public void onFolderSelected(TopicFolder folder) {
        // Selection events are ignored once the fragment is finishing.
        if (!this.fragment.isFinishing()) {
            int currentFolderId = TopicListFragment.getCurrentFolder(this.fragment) == null ? 0 : TopicListFragment.getCurrentFolder(this.fragment).getId();
            if (folder.getId() == currentFolderId) {
                TopicListFragment.callLoadTopics(this.fragment);
            }
        }
    }

    public void onFolderMoved(TopicFolder topic, TopicFolder from, TopicFolder to) {
        if (topic != null && from != null && to != null) {
            int currentFolderId = TopicListFragment.getCurrentFolder(this.fragment) == null ? 0 : TopicListFragment.getCurrentFolder(this.fragment).getId();
            // The two checks are independent, so one move can both reopen at the destination and
            // reload, for example when the moved folder and its source share the open id.
            if (topic.getId() == currentFolderId) {
                TopicListFragment.openFolder(this.fragment, to);
                TopicListFragment.getTopicAdapter(this.fragment).notifyDataSetChanged();
            }
            if (from.getId() == currentFolderId) {
                TopicListFragment.callLoadTopics(this.fragment);
            }
        }
    }
}
