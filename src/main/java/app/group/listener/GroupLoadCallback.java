/*
 * Drives the group selector screen through a group load. onStart hides the retry view and shows
 * the loading mask. onFinished hides the mask and either opens the circle root group or shows the
 * retry view. The retry view's listener holds this callback and reaches the fragment through its
 * public fragment field.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.GroupManager;

/**
 * 群组加载回调
 * <p>
 * 功能说明：处理群组列表加载开始、完成或失败后的界面状态
 */
public class GroupLoadCallback implements GroupManager.GroupLoadCallback {

    public final GroupSelectorFragment fragment;

    public GroupLoadCallback(GroupSelectorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 加载完成回调
     * <p>
     * 功能说明：成功时显示根群组，失败时显示重试视图
     *
     * @param success 加载是否成功
     * @param err     错误信息（如果加载失败）
     */
    @Override
    public void onFinished(boolean success, String err) {
        GroupSelectorFragment.getLoadingMask(fragment).setVisibility(View.GONE);
        if (success) {
            // The root becomes the fragment's current group first, and is then read back from the
            // fragment to be opened with the true flag.
            GroupSelectorFragment.setCurrentGroup(fragment, GroupManager.getInstance(fragment.getActivity()).getCircleRoot());
            GroupSelectorFragment.openGroup(fragment, GroupSelectorFragment.getCurrentGroup(fragment), true);
        } else {
            GroupSelectorFragment.getReloadView(fragment).setVisibility(View.VISIBLE);
            // A new RetryClickListener is attached on each failure, replacing the previous one on
            // the same view.
            GroupSelectorFragment.getReloadView(fragment).setOnClickListener(new RetryClickListener(this));
        }
    }

    /**
     * 加载开始回调
     * <p>
     * 功能说明：隐藏重试视图并显示加载状态
     */
    @Override
    public void onStart() {
        GroupSelectorFragment.getReloadView(fragment).setVisibility(View.GONE);
        GroupSelectorFragment.getLoadingMask(fragment).setVisibility(View.VISIBLE);
    }
}
