/*
 * Footer load-more handler for StudentListFragment. In search mode it loads more search results;
 * otherwise it loads the next page of students, passing false.
 */
package app.misavio.listener;

import com.fanzhou.widget.ListFooter;

public class LoadMoreListener implements ListFooter.OnLoadMoreListener {
    public final StudentListFragment owner;

    public LoadMoreListener(StudentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        if (StudentListFragment.isSearchModeOf(owner)) {
            StudentListFragment.loadSearchResultsOf(owner);
        } else {
            StudentListFragment.loadStudentsOf(owner, false);
        }
    }
}
