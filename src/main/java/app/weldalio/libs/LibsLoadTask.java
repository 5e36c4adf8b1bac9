/*
 * Loads one page of works for the panel as a background task. onPreExecute sets the loading flag
 * and empties the pending list. Each progress item is queued as a row map, and onPostExecute moves
 * the queued rows into the shared item list. It then switches between the empty view and the list,
 * drops the footer on the last page and reports the data to the listener. Finally it sets up or
 * refreshes the load-state view, which shows a retry error when the result is null.
 */
package app.weldalio.libs;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.BestLibsInfo;

import java.util.Map;

import app.common.task.BaseAsyncTask;
import app.common.util.NetworkUtils2;
import b.f.q.banner.LoadStateFragmentFactory;
import b.f.q.banner.SliderView;
import app.mobile.video.bean.CoursePageResult;

public class LibsLoadTask extends BaseAsyncTask {
    public final AvatarPanelCloseListener owner;
    /**
     * When true, each new row is added at the front of the pending list, so rows end up in reverse
     * of the order they arrive in.
     */
    public final boolean append;

    public LibsLoadTask(AvatarPanelCloseListener callback, boolean append) {
        this.owner = callback;
        this.append = append;
    }

    @Override
    public void onPostExecute(Object result) {
        // The loading flag is cleared first, so the page callbacks can start another load even if
        // this result is null.
        AvatarPanelCloseListener.setLoading(this.owner, false);
        if (result != null) {
            // The page result's list is stored on the panel, but the rows added to items come from
            // the pending list built in onUpdateProgress.
            AvatarPanelCloseListener.setLoadedList(this.owner, ((CoursePageResult) result).getList());
            AvatarPanelCloseListener.getItems(this.owner).addAll(AvatarPanelCloseListener.getPendingList(this.owner));
            AvatarPanelCloseListener.getAdapter(this.owner).notifyDataSetChanged();
            // The pending list is cleared after it is copied, so the next load starts from empty.
            AvatarPanelCloseListener.getPendingList(this.owner).clear();
            // The empty view is used only on page 1, when there are zero total pages or no items.
            // An empty later page leaves the list showing.
            if ((AvatarPanelCloseListener.getTotalPages(this.owner) == 0 || AvatarPanelCloseListener.getItems(this.owner).size() <= 0)
                    && AvatarPanelCloseListener.getCurrentPage(this.owner) == 1) {
                AvatarPanelCloseListener.getEmptyView(this.owner).setVisibility(View.VISIBLE);
                AvatarPanelCloseListener.getListView(this.owner).setVisibility(View.GONE);
            } else {
                if (AvatarPanelCloseListener.getEmptyView(this.owner).getVisibility() != View.GONE) {
                    AvatarPanelCloseListener.getEmptyView(this.owner).setVisibility(View.GONE);
                    AvatarPanelCloseListener.getListView(this.owner).setVisibility(View.VISIBLE);
                }
                // On the last page, for example page 3 of 3, the load-more footer is removed so no
                // further load is offered.
                if (AvatarPanelCloseListener.getCurrentPage(this.owner) == AvatarPanelCloseListener.getTotalPages(this.owner)) {
                    AvatarPanelCloseListener.getListView(this.owner).removeFooterView(AvatarPanelCloseListener.getFooterView(this.owner));
                }
                if (AvatarPanelCloseListener.getListener(this.owner) != null) {
                    // The listener receives the whole item list, not only this page, tagged with
                    // "my".
                    AvatarPanelCloseListener.getListener(this.owner).onDataLoaded("my", AvatarPanelCloseListener.getItems(this.owner));
                }
            }
        }
        int i = result != null ? 1 : 0;
        // The load-state view is created from the factory only on page 1 while the pending flag is
        // set. After a successful load the flag is set back to true, so a later page-1 load
        // recreates it.
        if (AvatarPanelCloseListener.isLoadStatePending(this.owner) && AvatarPanelCloseListener.getCurrentPage(this.owner) == 1) {
            AvatarPanelCloseListener.setSliderView(this.owner, LoadStateFragmentFactory.create(this.owner, this.owner.getChildFragmentManager(), R.id.loadStateContainer));
            AvatarPanelCloseListener.setLoadStatePending(this.owner, false);
        }
        if (i != 0) {
            AvatarPanelCloseListener.getSliderView(this.owner).bindFragmentManager(this.owner.getChildFragmentManager());
            AvatarPanelCloseListener.setLoadStatePending(this.owner, true);
        } else if (NetworkUtils2.isNetworkAvailable(AvatarPanelCloseListener.getContext(this.owner))) {
            AvatarPanelCloseListener.getSliderView(this.owner).showError(this.owner.getString(R.string.retry_load), 0);
        } else {
            AvatarPanelCloseListener.getSliderView(this.owner).showError(this.owner.getString(R.string.message_no_network) + "\n" + this.owner.getString(R.string.retry_load), 0);
        }
    }

    @Override
    public void onPreExecute() {
        AvatarPanelCloseListener.setLoading(this.owner, true);
        AvatarPanelCloseListener.getPendingList(this.owner).clear();
    }

    @Override
    public void onUpdateProgress(Object result) {
        // Null progress values are skipped. Each row's info is also recorded as the last info, so
        // after the task it holds the info of the row reported last.
        if (result != null) {
            if (this.append) {
                AvatarPanelCloseListener.getPendingList(this.owner).add(0, (Map) result);
            } else {
                AvatarPanelCloseListener.getPendingList(this.owner).add((Map) result);
            }
            AvatarPanelCloseListener.setLastInfo(this.owner, (BestLibsInfo) ((Map) result).get("bestLibsInfo"));
        }
    }
}
