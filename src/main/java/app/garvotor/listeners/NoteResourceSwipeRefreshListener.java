/*
 * On a swipe-to-refresh, resets the activity's page number to 0 and, when a loader is set, asks it
 * to refresh. The load-more listener advances the same counter from this reset.
 */
package app.garvotor.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.selnevio.garvotor.activity.NoteResourceActivity;

/**
 * @描述： 刷新监听
 */
public class NoteResourceSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NoteResourceActivity activity;

    public NoteResourceSwipeRefreshListener(NoteResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNo = 0;
        if (NoteResourceActivity.getLoader(activity) != null) {
            NoteResourceActivity.getLoader(activity).refresh();
        }
    }
}
