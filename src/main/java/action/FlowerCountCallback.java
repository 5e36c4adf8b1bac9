/*
 * Receives the user's flower list from FlowerManager, pushes the first entry's count into
 * PersonCenterFragment and re-lays out name and statistics; on error it reloads the user profile
 * while the fragment's scrollState is below 3.
 */
package action;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

import app.common.util.StringUtils3;
import app.flower.detail.FlowerManager;

public class FlowerCountCallback implements FlowerManager.UserFlowerCallback {

    public final PersonCenterFragment fragment;

    public FlowerCountCallback(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<UserFlower> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Only the first element is read; any further entries are ignored.
        UserFlower bean = data.get(0);
        PersonCenterFragment.updateFlowerData(fragment, bean.getCount());
        PersonCenterFragment.layoutNameAndStatis(fragment);
    }

    @Override
    public void onError(String error) {
        if (!StringUtils3.isEmpty(error)) {
        }
        // scrollState works as an error counter here: values 0 to 2 trigger a profile reload, and
        // once it reaches 3 errors only increment it.
        if (fragment.scrollState < 3) {
            PersonCenterFragment.loadUserProfile(fragment);
        }
        fragment.scrollState++;
    }
}
