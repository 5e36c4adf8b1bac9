/*
 * Lets a pull-to-refresh expandable list run the course screen's refresh routine each time the
 * refresh callback fires.
 */
package app.misavio.listener;

import android.widget.ExpandableListView;

import com.fanzhou.refresh.PullToRefreshBase;

/**
 * ExpandableListView 回调
 */

public class ExpandableRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {

    public final CourseActions refreshable;

    public ExpandableRefreshListener(CourseActions activity) {
        this.refreshable = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        CourseActions.refresh(refreshable);
    }
}
