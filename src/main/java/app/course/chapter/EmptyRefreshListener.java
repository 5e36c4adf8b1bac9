/*
 * Supplies the fragment's swipe list with a load-more callback that does nothing when more items
 * are requested.
 */
package app.course.chapter;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EmptyRefreshListener implements SwipeRecyclerView.LoadMoreListener {
    public final CourseResourceFragment fragment;

    public EmptyRefreshListener(CourseResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
    }
}
