package app.misavio.listener;

import android.support.annotation.NonNull;

import b.E.a.b.a.j_2;
import b.E.a.b.f.d_2;

public class CourseRefreshListener implements d_2 {
    private final ClassTaskFragment fragment;

    public CourseRefreshListener(ClassTaskFragment classTaskFragment) {
        fragment = classTaskFragment;
    }

    @Override
    public void onRefresh(@NonNull j_2 refreshLayout) {
        ClassTaskFragment.getFinishedItems(fragment).clear();
        ClassTaskFragment.setNoMoreData(fragment, false);
        fragment.loadTaskList(true);
    }
}
