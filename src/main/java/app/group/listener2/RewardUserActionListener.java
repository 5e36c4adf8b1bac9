/*
 * Maps row actions in the reward user list to the activity. A user click and an add-friend click
 * both call updateAttention with the user's uid as a string, the first with true and the second
 * with false, and an avatar click shows that user's info.
 */
package app.group.listener2;

import com.elnoren.mobile.group.bean.RewardListUserBean;
import com.elnoren.mobile.group.ui.RewardUserListActivity;

public class RewardUserActionListener implements RewardListAdapter.RewardActionListener {
    public final RewardUserListActivity activity;

    public RewardUserActionListener(RewardUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(RewardListUserBean user) {
        RewardUserListActivity.updateAttention(activity, "" + user.getUid(), true);
    }

    @Override
    public void onAddFriendClick(RewardListUserBean user) {
        RewardUserListActivity.updateAttention(activity, "" + user.getUid(), false);
    }

    @Override
    public void onAvatarClick(RewardListUserBean user) {
        activity.showUserInfo(user.getUid());
    }
}
