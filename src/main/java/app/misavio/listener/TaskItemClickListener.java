/*
 * Item click listener for teaching tasks that looks up the clicked task in the fragment's adapter
 * and hands it back to the fragment.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTaskItem;

/**
 * 点击教学任务的监听器
 */
public class TaskItemClickListener implements com.yanzhenjie.recyclerview.OnItemClickListener {

    private final ClassTaskFragment host;

    public TaskItemClickListener(ClassTaskFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View v, int adapterPosition) {
        // Looked up by adapter position at click time, so the task matches the current adapter
        // data.
        ClassTaskItem item = ClassTaskFragment.getTaskAdapter(host).getItem(adapterPosition);
        host.onItemClicked(item);
    }
}
