/*
 * Handles a further page of channels: each item the task publishes goes to the activity's
 * onChannelLoaded, and at the end the list is refreshed and the holder's paging state is updated.
 * Unlike ChannelTaskCallback, it does not clear the adapter first and never removes the footer.
 */
package app.rss.video.listener;

import android.view.View;
import android.widget.RelativeLayout;

import app.common.task.BaseAsyncTask;
import rss.task.PagingState;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;

public class ChannelPageCallback extends BaseAsyncTask {
    public final ContentCenterVideoActivity activity;
    public final ContentCenterVideoActivity.PageState holder;

    public ChannelPageCallback(ContentCenterVideoActivity activity, ContentCenterVideoActivity.PageState holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onPostExecute(Object object) {
        // The refresh runs before the null check, so rows added so far appear even when no paging
        // state came back.
        ContentCenterVideoActivity.getChannelAdapter(activity).notifyDataSetChanged();
        if (object == null) {
            return;
        }
        int pageCount = ((PagingState) object).getPageCount();
        // loading is cleared only while more pages remain. With pageCount 5 and pageNo 3 it
        // becomes false; with pageNo 5 it keeps its old value.
        if (pageCount > holder.pageNo) {
            holder.loading = false;
        }
        RelativeLayout loadingView = holder.loadMoreLayout;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        holder.pageSize = ((PagingState) object).getSize();
    }

    @Override
    public void onUpdateProgress(Object object) {
        ContentCenterVideoActivity.onChannelLoaded(activity, object);
    }
}
