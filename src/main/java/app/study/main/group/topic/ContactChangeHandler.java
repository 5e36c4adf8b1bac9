/*
 * Redraws the owner's topic rows when contacts or a group change, unless the owner is finishing.
 */
package app.study.main.group.topic;

import app.study.main.group.ContactChangeListener;
import com.elnoren.mobile.group.Group;

/**
 * The contacts changed: the topic rows show their people's names again.
 */
public class ContactChangeHandler extends ContactChangeListener {

    public final TopicListFragment2 owner;

    public ContactChangeHandler(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupsUpdated() {
        // Updates that arrive while the owner is finishing are dropped.
        if (owner.isFinishing()) {
            return;
        }
        TopicListFragment2.getTopicAdapter(owner).notifyDataSetChanged();
    }

    @Override
    public void onGroupChanged(Group group) {
        // A change to one group redraws the whole list, the same as a full update.
        onGroupsUpdated();
    }
}
