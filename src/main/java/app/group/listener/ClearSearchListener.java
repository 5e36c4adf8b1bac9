/*
 * Dialog button handler that starts the fragment's join-group action through the static
 * runJoinGroup helper and then closes the dialog, for any button index.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

/**
 * 对话框按钮监听器
 *
 * 功能：点击后以null调用runJoinWithMessage，再关闭对话框
 */
public class ClearSearchListener implements DialogInterface.OnClickListener {

    public final ResourceTopicListFragment fragment;

    public ClearSearchListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 点击事件处理
     *
     * 处理流程：
     * 1. 调用runJoinWithMessage方法，传入null参数
     * 2. 关闭当前对话框
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The join call runs first, so the dialog is still on screen until that call returns.
        ResourceTopicListFragment.runJoinGroup(fragment);
        dialogInterface.dismiss();
    }
}
