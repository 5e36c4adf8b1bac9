/*
 * Handles taps on task groups. When the fragment's edit mode equals 39169, a tap calls assignGroup
 * if the adapter reports the group unassigned, and shows a toast otherwise. In any other mode, the
 * tap opens the rename flow for the group.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;

import app.common.util.ToastUtils2;

public class TaskGroupItemClickListener implements com.yanzhenjie.recyclerview.OnItemClickListener {
    public final TaskGroupFragment fragment;

    public TaskGroupItemClickListener(TaskGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        TaskGroup item = TaskGroupFragment.getAdapter(this.fragment).getItem(position);
        if (TaskGroupFragment.getEditMode(this.fragment) == 39169) {
            if (TaskGroupFragment.getAdapter(this.fragment).isUnassigned(item)) {
                TaskGroupFragment.assignGroup(this.fragment, item);
                // Returning here keeps the rename flow from also running in assign mode.
                return;
            } else {
                ToastUtils2.showToast(this.fragment.getContext(), "活动已在分组内");
                return;
            }
        }
        TaskGroupFragment.showRename(this.fragment, item);
    }
}
