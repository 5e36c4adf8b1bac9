/*
 * Handles long presses on the task list by looking up the item at the adapter position; only
 * task-group items open the create-task editor, and long presses on any other item kind are
 * ignored.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTaskItem;

import com.yanzhenjie.recyclerview.OnItemLongClickListener;

public class ClassTaskItemClickListener3 implements OnItemLongClickListener {
    public final ClassTaskFragment owner;

    public ClassTaskItemClickListener3(ClassTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemLongClick(View view, int adapterPosition) {
        ClassTaskItem item = ClassTaskFragment.getTaskAdapter(owner).getItem(adapterPosition);
        if (item.getItemType() == ClassTaskItem.ITEM_TYPE_TASK_GROUP) {
            ClassTaskFragment.openCreateTaskEditor(owner);
        }
    }
}
