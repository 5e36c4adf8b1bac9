/*
 * Serves load-more requests from a pull-to-refresh list in StudentSelectFragment.
 */
package app.misavio.listener;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class RefreshLoadListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {
    public final StudentSelectFragment owner;

    public RefreshLoadListener(StudentSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // Only a from value of 1 reruns the search with the stored keyword; every other value
        // requests students through requestStudentsFor.
        if (StudentSelectFragment.getFrom(this.owner) != 1) {
            StudentSelectFragment.requestStudentsFor(this.owner);
            return;
        }
        this.owner.searchStudents(StudentSelectFragment.getKeyword(this.owner));
    }
}
