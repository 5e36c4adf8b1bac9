/*
 * Listens to TopicFolderManager for the owning TopicListFragment2. Both callbacks do nothing once
 * the list is finishing, and otherwise end in a reload through TopicListFragment2.callRefresh.
 */
package app.study.main.group.topic;

import app.group.topic.ui.TopicFolderManager;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;

/**
 * Topics were moved between folders on another screen: a moved topic leaves this list, and the
 * list loads again so the folders' counts are current.
 */
public class TopicChangeHandler implements TopicFolderManager.TopicListener {

    public final TopicListFragment2 owner;

    public TopicChangeHandler(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTopicFolderChanged(TopicFolder target) {
        if (!owner.isFinishing()) {
            TopicListFragment2.callRefresh(owner);
        }
    }

    @Override
    public void onTopicMoved(TopicFolder orig, TopicFolder dest, Topic topic) {
        if (owner.isFinishing()) {
            return;
        }
        // A null topic skips the removal but still reloads. A non-null one is taken out of the
        // list at once, instead of only disappearing with the reload.
        if (topic != null) {
            TopicListFragment2.accessHandleTopicRemoved(owner, topic);
        }
        TopicListFragment2.callRefresh(owner);
    }
}
