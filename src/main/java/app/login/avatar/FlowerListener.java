/*
 * Callback that passes the count data of the first flower entry to the profile fragment through
 * updateFlowerDataOf; only element 0 is read.
 */
package app.login.avatar;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.resource.flower.UserFlowerData;

import java.util.List;

import app.flower.detail.FlowerManager;

public class FlowerListener implements FlowerManager.UserFlowerCallback {
    public final PersonProfileFragment fragment;

    public FlowerListener(PersonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<UserFlower> result) {
        // Nothing happens once the fragment is detached, or when the list is null or empty, so
        // get(0) never meets an empty list.
        if (!fragment.isAdded()) return;
        if (result == null || result.isEmpty()) return;
        UserFlower userFlower = result.get(0);
        UserFlowerData flowerData = userFlower.getCount();
        PersonProfileFragment.updateFlowerDataOf(fragment, flowerData);
    }

    /**
     * Errors are ignored, and the displayed data stays as it was.
     */
    @Override
    public void onError(String errorMessage) {
    }
}
