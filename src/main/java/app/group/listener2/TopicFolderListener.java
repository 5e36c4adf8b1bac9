/*
 * Keeps TopicListFragment in step with folder edits. Both callbacks compare folder ids with the
 * fragment's current folder, which counts as id 0 when none is set.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;

import app.group.topic.ui.TopicFolderManager;

public class TopicFolderListener implements TopicFolderManager.TopicListener {
    public final TopicListFragment owner;

    public TopicFolderListener(TopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTopicMoved(TopicFolder from, TopicFolder to, Topic topic) {
        // A move with any null argument is ignored. A topic leaving the shown folder is removed
        // locally by id, and one arriving causes a full reload. With the current folder at id 0, a
        // move from 0 to 5 only removes, and a move from 5 to 0 only reloads.
        if (from == null || to == null || topic == null) {
            return;
        }

        int folderId;
        if (TopicListFragment.getCurrentFolder(owner) == null) {
            folderId = 0;
        } else {
            folderId = TopicListFragment.getCurrentFolder(owner).getId();
        }
        if (from.getId() == folderId) {
            TopicListFragment.removeTopic(owner, topic.getId());
        }
        if (to.getId() == folderId) {
            owner.reloadTopics();
        }
    }

    @Override
    public void onTopicFolderChanged(TopicFolder modified) {
        if (modified == null) {
            return;
        }

        int folderId;
        if (TopicListFragment.getCurrentFolder(owner) == null) {
            folderId = 0;
        } else {
            folderId = TopicListFragment.getCurrentFolder(owner).getId();
        }
        // Only a change to the folder currently shown causes a reload; changes to other folders
        // are ignored.
        if (modified.getId() == folderId) {
            owner.reloadTopics();
        }
    }
}
