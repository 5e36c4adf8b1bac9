/*
 * Load-more callback whose onLoadMore is empty, so reaching the end of the resource list requests
 * no further page.
 */
package app.course.chapter;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NoOpLoadMoreListener implements SwipeRecyclerView.LoadMoreListener {

    public final CourseResourceFragment2 fragment;

    public NoOpLoadMoreListener(CourseResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // intentionally empty
    }
}
