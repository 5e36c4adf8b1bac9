/*
 * Routes taps in a group list to PersonGroupFragment. A plain tap opens the group's topic list, or
 * starts the check-and-join flow for an unjoined group that needs checking. The manage and join
 * buttons call the fragment directly.
 */
package app.group.callbacks;

import app.group.listener.GroupNavigator;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.Group;

public class PersonGroupItemListener implements GroupAdapter.GroupItemListener {
    public final PersonGroupFragment host;

    public PersonGroupItemListener(PersonGroupFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(Group group) {
        // When CommonUtils reports a fast repeat click within a 1000 ms window, the tap is
        // ignored.
        if (CommonUtils.isFastClick(1000L)) {
            return;
        }
        // Example: status_join 0 with isCheck 1 goes to checkAndJoin, while status_join 1 opens
        // the topics whatever isCheck is.
        if (group.getStatus_join() != 1 && group.getIsCheck() == 1) {
            host.checkAndJoin(group);
        } else {
            GroupNavigator.openTopicList(host.getActivity(), group);
        }
    }

    @Override
    public void onManageClick(Group group) {
        host.loadGroupInfo(group);
    }

    @Override
    public void onJoinClick(Group group) {
        host.checkAndJoin(group);
    }
}
