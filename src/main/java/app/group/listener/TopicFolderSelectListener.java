/*
 * Reacts to topic moves and folder changes in TopicListFragment, and changes the list only when a
 * folder with id 0 is involved.
 */
package app.group.listener;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;

import app.group.topic.ui.TopicFolderManager;

public class TopicFolderSelectListener implements TopicFolderManager.TopicListener {

    public final TopicListFragment fragment;

    public TopicFolderSelectListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopicMoved(TopicFolder topicFolder, TopicFolder oldFolder, Topic topic) {
        if (topicFolder == null || oldFolder == null || topic == null) {
            return;
        }
        // A folder id of 0 removes the moved topic locally, and an old folder id of 0 reloads the
        // whole list. A single move can trigger both.
        if (topicFolder.getId() == 0) {
            TopicListFragment.removeTopicOf(fragment, topic);
        }
        if (oldFolder.getId() == 0) {
            fragment.loadTopicList();
        }
    }

    @Override
    public void onTopicFolderChanged(TopicFolder topicFolder) {
        if (topicFolder == null) {
            return;
        }
        if (topicFolder.getId() == 0) {
            fragment.loadTopicList();
        }
    }
}
