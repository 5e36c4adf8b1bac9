/*
 * Supplies InvitePersonAdapter with flower data for a person by scanning the activity's flower
 * list for an entry whose uid equals the person's uid, and returns that entry's count.
 */
package app.settings.ui;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.mobile.settings.InviteFriend2AppActivity;
import com.elnoren.mobile.settings.InvitePersonInfo;

import app.common.util.StringUtils3;

public class FlowerLookup implements InvitePersonAdapter.FlowerDataProvider {

    public final InviteFriend2AppActivity activity;

    public FlowerLookup(InviteFriend2AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public UserFlowerData getFlowerData(InvitePersonInfo info) {
        // The scan is linear and the first matching uid wins. A null or empty list, or no match,
        // gives null, and the adapter then leaves the flower view unchanged.
        if (InviteFriend2AppActivity.getFlowerListOf(activity) != null && !InviteFriend2AppActivity.getFlowerListOf(activity).isEmpty()) {
            for (UserFlower userFlower : InviteFriend2AppActivity.getFlowerListOf(activity)) {
                if (StringUtils3.isEqual(userFlower.getUid(), info.getUid())) {
                    return userFlower.getCount();
                }
            }
        }
        return null;
    }
}
