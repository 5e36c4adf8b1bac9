/*
 * Handles the result of a FlowerManager user-flower request for CommentValidateFragment. Received
 * flowers are appended to the fragment's list and its adapter is refreshed, and errors are shown
 * as toasts.
 */
package app.group.listener2;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.flower.detail.FlowerManager;

public class UserFlowerListCallback implements FlowerManager.UserFlowerCallback {
    public final CommentValidateFragment owner;

    public UserFlowerListCallback(CommentValidateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<UserFlower> flowers) {
        // A null or empty result changes nothing and shows nothing. New flowers are appended,
        // never replacing what is already listed.
        if(flowers!=null && !flowers.isEmpty()) {
            CommentValidateFragment.getUserFlowers(owner).addAll(flowers);
            CommentValidateFragment.getAdapter(owner).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg) {
        // An empty error message falls back to a generic load-failure text.
        if(StringUtils3.isEmpty(msg)) {
            msg = "加载失败";
        }
        ToastUtils2.showText(CommentValidateFragment.getHostActivity(owner),msg);
    }
}
