/*
 * Callback for loading user flowers into the comment fragment. Success appends the items to the
 * fragment's list and refreshes its adapter; failure shows a toast.
 */
package app.group.listener2;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.flower.detail.FlowerManager;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

public class UserFlowerLoadCallback implements FlowerManager.UserFlowerCallback {
    public final CommentValidateFragment owner;

    public UserFlowerLoadCallback(CommentValidateFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(List<UserFlower> list) {
        // A null or empty list leaves both the list and the adapter untouched. Items are appended,
        // not replacing earlier ones.
        if (list != null && !list.isEmpty()) {
            CommentValidateFragment.getUserFlowers(owner).addAll(list);
            CommentValidateFragment.getAdapter(owner).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String s) {
        // Shows the given error text, or a fixed default message when it is null or empty.
        String message = StringUtils3.isEmpty(s) ? "加载失败" : s;
        ToastUtils2.showText(CommentValidateFragment.getHostActivity(owner), message);
    }

}
