/*
 * Handles the flower lookup for the profile fragment. Both outcomes hide the loading view. On
 * success the first flower in the list becomes the fragment's flower, and its count starts the
 * count task.
 */
package app.group.callbacks;

import android.view.View;

import app.flower.detail.FlowerManager;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

public class FlowerLoadCallback implements FlowerManager.UserFlowerCallback {
    public final HisActivesFragment host;

    public FlowerLoadCallback(HisActivesFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(List<UserFlower> resultsList) {
        HisActivesFragment.loadingViewOf(host).setVisibility(View.GONE);
        if (resultsList != null && !resultsList.isEmpty()) {
            // Only the first result is used; any further entries are ignored.
            HisActivesFragment.setFlower(host, resultsList.get(0));
            // The count is read back from the flower just stored by setFlower.
            HisActivesFragment.startCountTaskOf(host, HisActivesFragment.flowerOf(host).getCount());
        }
    }

    @Override
    public void onError(String s) {
        HisActivesFragment.loadingViewOf(host).setVisibility(View.GONE);
    }
}
