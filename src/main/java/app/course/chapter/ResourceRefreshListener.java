/*
 * Pull-to-refresh hook for the course resource list. It hands each refresh gesture to the
 * fragment's reloadResources and does nothing else itself.
 */
package app.course.chapter;

import com.fanzhou.widget.PullToRefreshBaseView;

/**
 * 下拉刷新监听器
 */
public class ResourceRefreshListener implements PullToRefreshBaseView.OnRefreshListener {
    public final CourseResourceFragment fragment;

    public ResourceRefreshListener(CourseResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadResources();
    }
}
