/*
 * Applies one page of loaded notes to the note list screen, replacing the list on a refresh or
 * appending to it on load-more. The refreshing flag given at construction picks the branch.
 * Success and error both end by finishing the refresh and load-more indicators, updating the load
 * state and re-enabling the refresh layout.
 */
package app.garvotor.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.ui.listener.ResultCallback;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.List;

public class NoteListLoadCallback implements ResultCallback<List<NoteInfo>> {

    public final NoteListActivity activity;
    /**
     * True when the request reloads from the first page, false when it fetches a further page.
     */
    public final boolean refreshing;

    public NoteListLoadCallback(NoteListActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(List<NoteInfo> noteInfos) {
        // hasNext feeds updateLoadState and is false only when a load-more returns no items.
        // Example: a refresh with 20 notes clears the list, adds them and keeps hasNext true; a
        // later load-more with 0 notes shows the toast and sets hasNext false.
        boolean hasNext = false;
        if (noteInfos != null && noteInfos.size() > 0) {
            if (refreshing) {
                NoteListActivity.getNoteList(activity).clear();
                NoteListActivity.getNoteList(activity).addAll(noteInfos);
            } else {
                NoteListActivity.getNoteList(activity).addAll(noteInfos);
            }
            hasNext = true;
        } else if (!refreshing) {
            Toast.makeText(activity, "已经是最后一行！", Toast.LENGTH_SHORT).show();
            hasNext = false;
        } else {
            // An empty refresh still clears the old items, so notes from before the refresh are
            // not left on screen.
            NoteListActivity.getNoteList(activity).clear();
            // nothing on the first page and no filter: show the empty view
            if (activity.pageIndex == 0 && TextUtils.isEmpty(NoteListActivity.getSearchText(activity)) && TextUtils.isEmpty(NoteListActivity.getFilterText(activity))) {
                NoteListActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                NoteListActivity.getRefreshLayout(activity).setVisibility(View.GONE);
            }
            hasNext = true;
        }
        // Both finish calls run, so whichever of the two indicators was active stops.
        NoteListActivity.getNoteAdapter(activity).notifyDataSetChanged();
        NoteListActivity.getRefreshLayout(activity).finishRefresh();
        NoteListActivity.getRefreshLayout(activity).finishLoadMore();
        NoteListActivity.getRefreshLayout(activity).updateLoadState(hasNext, false);
        NoteListActivity.getRefreshLayout(activity).setEnabled(true);
    }

    @Override
    public void onError(String error) {
        // On error the list is left as it was and hasNext is passed as true, so loading can be
        // tried again.
        NoteListActivity.getRefreshLayout(activity).finishRefresh();
        NoteListActivity.getRefreshLayout(activity).finishLoadMore();
        NoteListActivity.getRefreshLayout(activity).updateLoadState(true, false);
        NoteListActivity.getRefreshLayout(activity).setEnabled(true);
    }
}
