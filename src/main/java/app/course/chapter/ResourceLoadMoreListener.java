/*
 * Passes SwipeRecyclerView's load-more event to invokeCheckLoadMore on the stored
 * CourseResourceFragment2, which decides whether another page is fetched; nothing is decided here.
 */
package app.course.chapter;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * The list reached its end (or the footer was tapped): the course material page checks whether
 * the next page is to be loaded.
 */
public class ResourceLoadMoreListener implements SwipeRecyclerView.LoadMoreListener {
    public final CourseResourceFragment2 fragment;

    public ResourceLoadMoreListener(CourseResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        CourseResourceFragment2.invokeCheckLoadMore(fragment);
    }
}
