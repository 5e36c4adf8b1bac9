/*
 * Handles taps in a group list. A folder opens, and an event carrying the fragment's context is
 * posted on the default EventBus. Any other group is either selected or opens a group chat.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import app.datalist.ContextHolder;

import com.elnoren.mobile.group.Group;

import org.greenrobot.eventbus.EventBus;

public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    private final SelGroupsFragment owner;

    public GroupItemClickListener(SelGroupsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Group curGroup = (Group) parent.getItemAtPosition(position);
        if (curGroup == null) {
            return;
        }
        // Group为1表示目录
        if (curGroup.getIsFolder() == 1) {
            SelGroupsFragment.invokeOpenFolder(owner, curGroup);
            EventBus.getDefault().post(new ContextHolder(owner.getContext()));
        } else {
            // Selection needs choice mode plus either group-only mode, or a group that is already
            // selected while person-only mode is off; in every other case, such as choice mode
            // being off, the chat opens.
            if (
                    SelGroupsFragment.isChoiceMode(owner) && (SelGroupsFragment.isOnlyGroup(owner) || (!SelGroupsFragment.isOnlyPerson(owner) && SelGroupsFragment.isGroupSelectedFor(owner, curGroup)))) {
                owner.selectGroup(curGroup);
            } else {
                SelGroupsFragment.openGroupChatFor(owner, curGroup);
            }
        }
    }
}
