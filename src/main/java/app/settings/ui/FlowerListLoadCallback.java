/*
 * Receives the result of loading user flower data for the invite screen. A non-empty list is
 * appended to the activity's flower list and the list adapter is told to redraw, while an error is
 * shown as a toast.
 */
package app.settings.ui;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.settings.InviteFriend2AppActivity;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.flower.detail.FlowerManager;

import java.util.List;

public class FlowerListLoadCallback implements FlowerManager.UserFlowerCallback {
    public final InviteFriend2AppActivity activity;
    public FlowerListLoadCallback(InviteFriend2AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<UserFlower> flowerList) {
        if (flowerList != null && !flowerList.isEmpty()) {
            InviteFriend2AppActivity.getFlowerListOf(activity).addAll(flowerList);
            InviteFriend2AppActivity.getAdapterOf(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errorMsg) {
        // An empty or null message is replaced by a fixed default text before the toast is shown.
        errorMsg = StringUtils3.isEmpty(errorMsg) ? "加载失败" : errorMsg;
        ToastUtils2.showToast(InviteFriend2AppActivity.getContextOf(activity), errorMsg);
    }
}
