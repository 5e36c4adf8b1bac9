/*
 * Dialog button handler that closes the activity hosting a ResourceTopicListFragment when pressed,
 * whichever button index is passed.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

/**
 * 活动结束监听器
 *
 * 功能：点击对话框按钮时结束当前活动
 */
public class ActivityFinishListener implements DialogInterface.OnClickListener{

    public final ResourceTopicListFragment fragment;

    public ActivityFinishListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 对话框点击事件处理
     *
     * 处理流程：
     * 1. activity 存在时调用其finish()方法
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // getActivity() returns null once the fragment is detached, so this check skips finish()
        // when the dialog outlives its host.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
