/*
 * Dialog button handler that closes the dialog and then reloads the list of a GroupListFragment,
 * whichever button is pressed.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.branch.GroupListFragment;

/**
 * 群组列表对话框按钮监听器
 *
 * 功能：点击后关闭对话框并重新加载列表
 */
public class GroupListDialogCancelListener implements DialogInterface.OnClickListener {

    public final GroupListFragment fragment;

    public GroupListDialogCancelListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 对话框点击事件处理
     *
     * 处理流程：
     * 1. 关闭对话框
     * 2. 重新加载列表
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismissing first removes the dialog before the reload is started.
        dialogInterface.dismiss();
        GroupListFragment.getListView(fragment).reload();
    }
}
