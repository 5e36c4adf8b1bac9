/*
 * On every scroll-state change of the student list, asks StudentListFragment to check whether more
 * data should load. The new state is ignored.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
    public final StudentListFragment owner;

    public ScrollListener(StudentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        StudentListFragment.checkLoadMoreOf(owner);
    }
}
