package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;

/**
 * Routes task-list actions from ClassTaskAdapter to the owning fragment's static helpers: reload,
 * group toggle and QR-code transfer. A task click is accepted but does nothing.
 */
public class ClassTaskAdapterListener implements ClassTaskAdapter.OnTaskActionListener {
    public final ClassTaskFragment owner;

    public ClassTaskAdapterListener(ClassTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskClick(ClassTask task) {
    }

    @Override
    public void onLoadTasks(final boolean toDownload) {
        ClassTaskFragment.setRefreshing(owner, true);
        ClassTaskFragment.refreshTaskList(owner, toDownload);
    }

    @Override
    public void onToggleGroup(ClassTaskItem item, int position) {
        ClassTaskFragment.toggleTaskGroup(owner, item, position);
    }

    @Override
    public void onTransferTask(ClassTask task) {
        ClassTaskFragment.openQrCodeTransfer(owner, task);
    }
}
