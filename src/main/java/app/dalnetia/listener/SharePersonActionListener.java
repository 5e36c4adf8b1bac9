/*
 * Adapts share-person row actions to the share-person list activity. Adding and removing a friend
 * both call updateFriend with the person's puid; flower lookups go to queryFlower and flower taps
 * go to showPersonDetail.
 */
package app.dalnetia.listener;

import com.elnoren.mobile.dalnetia.bean.SharePerson;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;
import com.elnoren.mobile.resource.flower.UserFlower;

public class SharePersonActionListener implements SharePersonAdapter.OnPersonActionListener {

    public final CloudSharePersonListActivity activity;

    public SharePersonActionListener(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddFriend(SharePerson person) {
        // The flag passed to updateFriend is false on the add path.
        CloudSharePersonListActivity.updateFriend(activity, person.getPuid(), false);
    }

    @Override
    public void onRemoveFriend(SharePerson person) {
        // The same call with true marks the removal path.
        CloudSharePersonListActivity.updateFriend(activity, person.getPuid(), true);
    }

    @Override
    public UserFlower getFlower(SharePerson person) {
        return CloudSharePersonListActivity.queryFlower(activity, person);
    }

    @Override
    public void onFlowerClick(SharePerson person) {
        CloudSharePersonListActivity.showPersonDetail(activity, person);
    }
}
