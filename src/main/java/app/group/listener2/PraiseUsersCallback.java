/*
 * Handles the result of loading the users who praised an item. A non-empty list is appended to the
 * activity's user list and the adapter is refreshed; an error shows a toast.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.PraiseUserActivity;
import com.elnoren.mobile.resource.flower.UserFlower;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.flower.detail.FlowerManager;

import java.util.List;

public class PraiseUsersCallback implements FlowerManager.UserFlowerCallback {
    public final PraiseUserActivity activity;

    public PraiseUsersCallback(PraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<UserFlower> list) {
        // A null or empty list leaves the list and adapter untouched.
        if (list != null && !list.isEmpty()) {
            // Entries are appended rather than replaced, so repeated successes add up.
            PraiseUserActivity.getUserList(activity).addAll(list);
            PraiseUserActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg) {
        if (StringUtils3.isEmpty(msg)) {
            // An empty message falls back to a fixed failure text.
            msg = "加载失败";
        }
        ToastUtils2.show(activity, msg);
    }
}
