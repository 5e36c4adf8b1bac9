/*
 * On a load-more event, advances the activity's page number and, when a loader is set, asks it for
 * more.
 */
package app.garvotor.listeners;

import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.activity.NoteResourceActivity;

/**
 * @描述： 分页加载
 */
public class NoteResourceLoadMoreListener implements PullToRefreshRecyclerView.OnLoadMoreListener {
    public final NoteResourceActivity activity;

    public NoteResourceLoadMoreListener(NoteResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // pageNo is shared with the swipe-refresh listener, which sets it back to 0.
        activity.pageNo++;
        if (NoteResourceActivity.getLoader(activity) != null) {
            NoteResourceActivity.getLoader(activity).loadMore();
        }
    }
}
