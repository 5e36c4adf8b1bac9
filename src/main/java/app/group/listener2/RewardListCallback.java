/*
 * Callback for loading the users who gave flowers: a successful page is appended to the activity's
 * flower list and the adapter is told to redraw, and an error shows a toast.
 */
package app.group.listener2;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.flower.detail.FlowerManager;

import com.elnoren.mobile.group.ui.RewardUserListActivity;
import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

public class RewardListCallback implements FlowerManager.UserFlowerCallback {

    private final RewardUserListActivity activity;

    public RewardListCallback(RewardUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<UserFlower> flowerList) {
        // A null or empty page leaves the list and adapter unchanged.
        if (flowerList == null || flowerList.isEmpty()) {
            return;
        }
        RewardUserListActivity.getFlowerList(activity).addAll(flowerList);
        RewardUserListActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        // An empty message falls back to a generic load-failed text.
        String message = StringUtils3.isEmpty(msg) ? "加载失败" : msg;
        ToastUtils2.showToast(activity, message);
    }
}
