/*
 * When the flower-petal controller closes, tells the GroupMemberFragment's member adapter to
 * redraw its rows. If the adapter does not exist yet, the close is ignored.
 */
package app.chat.group2;

import app.flower.score.FlowerPetalController;

public class GroupDataChangeListener implements FlowerPetalController.ControllerCloseCallback {

    public final GroupMemberFragment host;

    public GroupDataChangeListener(GroupMemberFragment host) {
        this.host = host;
    }

    @Override
    public void onClose() {
        if (GroupMemberFragment.memberAdapterOf(host) != null) {
            GroupMemberFragment.memberAdapterOf(host).notifyDataSetChanged();
        }
    }
}
