/*
 * Reacts to taps on group rows and forwards join and manage requests to the owning
 * ManagedGroupFragment. Row taps inside one second of a previous tap are ignored.
 */
package app.group.callbacks;

import app.group.listener.GroupNavigator;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.Group;

public class GroupItemActionHandler implements GroupAdapter.GroupItemListener {
    public final ManagedGroupFragment owner;

    public GroupItemActionHandler(ManagedGroupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Group g) {
        // Repeated taps within 1000 ms are dropped, so a double tap does not open two screens.
        if (CommonUtils.isFastClick(1000L)) {
            return;
        }
        // A group the user has not joined (status not 1) and whose isCheck is 1 gets an options
        // dialog. Every other case opens the topic list directly.
        if (g.getStatus_join() != 1 && g.getIsCheck() == 1) {
            owner.showGroupOptionDialog(g);
        } else {
            GroupNavigator.openTopicList(owner.getActivity(), g);
        }
    }

    @Override
    public void onJoinClick(Group g) {
        owner.checkAndJoin(g);
    }

    @Override
    public void onManageClick(Group g) {
        owner.loadGroupInfo(g);
    }
}
