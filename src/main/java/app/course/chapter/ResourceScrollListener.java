/*
 * Scroll hook for the course resource list. On each scroll-state change it keeps the base
 * behaviour, then calls the fragment's checkLoadMore and updatePullRefreshEnabled in that order.
 */
package app.course.chapter;

import android.support.v7.widget.RecyclerView;

/**
 * 滚动监听器 - 处理滚动状态变化
 */
public class ResourceScrollListener extends RecyclerView.OnScrollListener {

    public final CourseResourceFragment fragment;

    public ResourceScrollListener(CourseResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        CourseResourceFragment.checkLoadMore(fragment);
        CourseResourceFragment.updatePullRefreshEnabled(fragment);
    }
}
