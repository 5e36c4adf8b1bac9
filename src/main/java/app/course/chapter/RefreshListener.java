/*
 * Pull-to-refresh handler for the course detail list. It marks the fragment for a forced reload
 * and reloads the catalog for the current class id. It then fetches a fresh verification image URL
 * for the class chat id, reloads that image and refreshes the unread badge.
 */
package app.course.chapter;

import android.widget.ExpandableListView;

import com.fanzhou.refresh.PullToRefreshBase;

/**
 * 列表刷新监听器
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
    public final CourseDetailFragment owner;
    
    public RefreshListener(CourseDetailFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The force flag is set before the catalog load is started.
        CourseDetailFragment.setForceReload(owner, true);
        CourseDetailFragment.loadCatalog(owner, false, CourseDetailFragment.getClazz(owner).id);
        CourseDetailFragment.loadVerifyImage(owner, CourseDetailFragment.getCourseManager(owner).getVerifyImageUrl(owner.getActivity(), CourseDetailFragment.getClazz(owner).chatid));
        CourseDetailFragment.refreshUnreadBadge(owner);
    }
}
