/*
 * Callback that takes the first entry of a flower list and pushes its count data into the
 * MemberManageFragment. It records the entry itself only when that count is non-null, then
 * refreshes the fragment's UI.
 */
package app.login.avatar;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.resource.flower.UserFlowerData;

import java.util.List;

import app.flower.detail.FlowerManager;

public class FlowerDataListener implements FlowerManager.UserFlowerCallback {
    public final MemberManageFragment host;

    public FlowerDataListener(MemberManageFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(List<UserFlower> result) {
        // Results that arrive after the fragment is detached are dropped, as are null or empty
        // lists, so get(0) is always safe below.
        if (!host.isAdded()) return;
        if (result == null || result.isEmpty()) return;
        UserFlowerData flowerData = result.get(0).getCount();
        // The count is passed on even when null; only updateFlower is skipped in that case, while
        // refreshUi still runs.
        MemberManageFragment.updateFlowerData(host, flowerData);
        if (flowerData != null) {
            MemberManageFragment.updateFlower(host, result.get(0));
        }
        MemberManageFragment.refreshUi(host);
    }

    /**
     * Errors are ignored, and the UI keeps its previous state.
     */
    @Override
    public void onError(String errorMessage) {
    }

}
