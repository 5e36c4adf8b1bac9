/*
 * Advances the list activity's page counter and asks its note presenter to load more when the list
 * is pulled for more items.
 */
package app.garvotor.listeners;

import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.activity.NoteListActivity;

public class NoteListLoadMoreListener implements PullToRefreshRecyclerView.OnLoadMoreListener {
    public final NoteListActivity activity;
    public NoteListLoadMoreListener(NoteListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore() {
        // The counter rises even when no presenter exists yet, so a later load starts from the
        // advanced page.
        activity.page++;
        if(activity.getNotePresenter() != null){
            activity.getNotePresenter().loadMore();
        }
    }
}
