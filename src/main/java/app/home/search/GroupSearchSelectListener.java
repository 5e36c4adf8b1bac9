/*
 * Forwards a join tap on a search result row to the held GroupSearchFragment, which either sends
 * the join request or opens the apply dialog.
 */
package app.home.search;

import com.elnoren.mobile.group.Group;

public class GroupSearchSelectListener implements RecommendGroupAdapter.OnJoinClickListener {
    public final GroupSearchFragment groupFragment;

    public GroupSearchSelectListener(GroupSearchFragment groupFragment) {
        this.groupFragment = groupFragment;
    }

    @Override
    public void onJoinClick(Group group) {
        GroupSearchFragment.onGroupSelected(groupFragment, group);
    }
}
