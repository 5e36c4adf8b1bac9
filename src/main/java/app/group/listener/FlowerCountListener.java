/*
 * Receives the user's flower list from FlowerManager and pushes the count into GroupListFragment's
 * flower display.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

import app.common.util.StringUtils3;
import app.flower.detail.FlowerManager;

public class FlowerCountListener implements FlowerManager.UserFlowerCallback {

    public final GroupListFragment fragment;

    public FlowerCountListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<UserFlower> flowers) {
        // Only the first entry's count is used. A null or empty list leaves the display unchanged.
        if (flowers != null && !flowers.isEmpty()) {
            GroupListFragment.accessUpdateFlower(fragment, flowers.get(0).getCount());
        }
    }

    @Override
    public void onError(String msg) {
        StringUtils3.isEmpty(msg);
    }
}
