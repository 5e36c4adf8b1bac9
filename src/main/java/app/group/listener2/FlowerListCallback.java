/*
 * Receives user flower results for a list fragment. Non-empty results are appended to the
 * fragment's list and the adapter is refreshed; errors are shown as a message.
 */
package app.group.listener2;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.flower.detail.FlowerManager;

public class FlowerListCallback implements FlowerManager.UserFlowerCallback {

    public final FlowerListFragment owner;

    public FlowerListCallback(FlowerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(List<UserFlower> list) {
        // Null or empty results leave the list and adapter untouched, so earlier entries stay
        // visible.
        if ((list != null) && (!list.isEmpty())) {
            FlowerListFragment.getFlowerList(owner).addAll(list);
            FlowerListFragment.getAdapter(owner).notifyDataSetChanged();
        }
    }


    @Override
    public void onError(String message) {
        // An empty error message is replaced by a fixed fallback text.
        if (StringUtils3.isEmpty(message)) {
            message = "加载失败";
        }
        ToastUtils2.showMessage(FlowerListFragment.getContext(owner), message);
    }
}
