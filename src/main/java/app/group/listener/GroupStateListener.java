/*
 * Reflects a GroupManager operation on the group selector. onStart shows the loading view, and
 * onResult or onError hide it after acting. A true result opens the fragment's popup menu; a false
 * result or an error ends selecting through finishSelecting.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.GroupManager;

/**
 * 群组状态监听器
 * <p>
 * 功能说明：处理群组操作的开始、结果和错误，并控制加载指示器
 */
public class GroupStateListener implements GroupManager.OperationCallback {

    public final GroupSelectorFragment fragment;

    public GroupStateListener(GroupSelectorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 操作开始回调
     * <p>
     * 作用：显示加载指示器
     */
    @Override
    public void onStart() {
        GroupSelectorFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }

    /**
     * 操作结果回调
     * <p>
     * 作用：结果为true时打开弹出菜单，否则结束选择
     *
     * @param hasPermission 操作结果
     */
    @Override
    public void onResult(boolean hasPermission) {
        // On both paths the loading view is hidden only after the menu or finish call returns.
        if (hasPermission) {
            GroupSelectorFragment.openPopupMenu(fragment);
        } else {
            GroupSelectorFragment.finishSelecting(fragment);
        }
        // 隐藏加载指示器
        GroupSelectorFragment.getLoadingView(fragment).setVisibility(View.GONE);
    }

    /**
     * 操作错误回调
     * <p>
     * 作用：结束选择流程并隐藏加载状态
     *
     * @param error 错误信息
     */
    @Override
    public void onError(String error) {
        // 发生错误时，结束选择流程
        GroupSelectorFragment.finishSelecting(fragment);
        // 隐藏加载指示器
        GroupSelectorFragment.getLoadingView(fragment).setVisibility(View.GONE);
    }
}
