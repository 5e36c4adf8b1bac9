/*
 * Dialog button handler with the same effect as GroupListDialogCancelListener: dismiss the dialog,
 * then reload the GroupListFragment list; the button index is not read.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.branch.GroupListFragment;

/**
 * 群组列表对话框按钮监听器
 *
 * 作用：处理群组列表对话框的按钮点击
 */
public class GroupListDialogListener implements DialogInterface.OnClickListener {

    public final GroupListFragment fragment;

    public GroupListDialogListener(GroupListFragment fragment) {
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
        dialogInterface.dismiss();
        // The list view is fetched from the fragment at click time, so the reload acts on the list
        // the fragment holds at that moment.
        GroupListFragment.getListView(fragment).reload();
    }
}
