/*
 * Dialog button handler bound to one ClassTaskItem; pressing a button calls loadItemDetail on the
 * fragment for that item.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ClassTaskItem;

public class TaskDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ClassTaskFragment fragment;
    public final ClassTaskItem item;

    public TaskDeleteConfirmListener(ClassTaskFragment classTaskFragment, ClassTaskItem taskItem) {
        this.fragment = classTaskFragment;
        this.item = taskItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button this is attached to acts the same way.
        ClassTaskFragment.loadItemDetail(this.fragment, this.item);
    }
}
