/*
 * Scroll listener that shows the fragment's footer only when the list cannot fit on screen or has
 * been scrolled.
 */
package app.course.chapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 滚动可见性监听器
 */
public class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    public final CourseDetailFragment owner;
    
    public ScrollVisibilityListener(CourseDetailFragment owner) {
        this.owner = owner;
    }
    
    /**
     * Scroll-state changes are ignored; visibility is decided on every scroll callback.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ExpandableListView listView = CourseDetailFragment.getListView(owner).getRefreshableView();
        View child = listView.getChildAt(0);
        // An empty list has no first child, so top stays 0.
        int top = 0;
        if (child != null)
            top = child.getTop();
        
        // With 12 items and 8 visible the footer shows; with 5 of 5 visible and the first row at
        // top 0 it is hidden, and a first row at top -20 shows it.
        if (totalItemCount > visibleItemCount || top < 0) {
            CourseDetailFragment.getFooterView(owner).setVisibility(View.VISIBLE);
        } else {
            CourseDetailFragment.getFooterView(owner).setVisibility(View.GONE);
        }
    }
}
