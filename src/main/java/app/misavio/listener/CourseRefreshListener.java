/*
 * Pull-to-refresh handler for the class task list. It resets the paging state and reloads the list
 * from the beginning.
 */
package app.misavio.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CourseRefreshListener implements OnRefreshListener {
    private final ClassTaskFragment fragment;

    public CourseRefreshListener(ClassTaskFragment classTaskFragment) {
        fragment = classTaskFragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Finished items are cleared and the no-more-data flag is reset before loadTaskList(true).
        // The reload therefore starts from an empty list, and loading more is possible again.
        ClassTaskFragment.getFinishedItems(fragment).clear();
        ClassTaskFragment.setNoMoreData(fragment, false);
        fragment.loadTaskList(true);
    }
}
