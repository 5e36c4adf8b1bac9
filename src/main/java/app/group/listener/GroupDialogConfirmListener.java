/*
 * Dialog confirm handler that reloads a GroupListFragment's list and then applies setTopOf to the
 * group captured when this listener was built.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListFragment;

/**
 * 群组对话框确认监听器
 *
 * 功能：确认后重新加载群组列表并处理指定群组
 */
public class GroupDialogConfirmListener implements DialogInterface.OnClickListener {

    public final GroupListFragment fragment;
    public final Group group;

    public GroupDialogConfirmListener(GroupListFragment fragment, Group group) {
        this.fragment = fragment;
        this.group = group;
    }

    /**
     * 对话框确认事件处理
     *
     * 处理流程：
     * 1. 重新加载列表
     * 2. 将指定群组置顶
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Reload is requested before setTopOf, so the top change is applied after the list has
        // been asked to refresh; the button index is never read.
        GroupListFragment.getListView(fragment).reload();
        GroupListFragment.setTopOf(fragment, group);
    }
}
