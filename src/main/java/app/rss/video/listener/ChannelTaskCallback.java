/*
 * Handles a fresh load of the channel list: it clears the channel adapter, sends each published
 * item to the activity's onChannelLoaded, and then refreshes the list and applies the returned
 * PagingState to the holder. When no further page remains, it removes the list footer.
 */
package app.rss.video.listener;

import android.view.View;

import app.common.task.BaseAsyncTask;
import rss.task.PagingState;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;

public class ChannelTaskCallback extends BaseAsyncTask {
    public final ContentCenterVideoActivity activity;
    public final ContentCenterVideoActivity.PageState holder;

    public ChannelTaskCallback(ContentCenterVideoActivity activity, ContentCenterVideoActivity.PageState holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onPostExecute(Object object) {
        ContentCenterVideoActivity.getChannelAdapter(activity).notifyDataSetChanged();
        // A null paging state skips every step below, including hiding the loading view.
        if (object == null) {
            return;
        }
        int pageCount = ((PagingState) object).getPageCount();
        // With pageCount 3 and pageNo 1, loading is reset for the next page; with pageNo 3 or
        // more, the footer is removed instead.
        if (pageCount > holder.pageNo) {
            holder.loading = false;
        } else {
            // Last page reached: remove the footer
            holder.listView.setFooterDividersEnabled(true);
            holder.listView.removeFooterView(holder.footerView);
        }
        if (holder.loadingView != null) {
            holder.loadingView.setVisibility(View.GONE);
        }
        holder.pageSize = ((PagingState) object).getSize();
    }

    @Override
    public void onPreExecute() {
        ContentCenterVideoActivity.getChannelAdapter(activity).clearItems();
    }

    @Override
    public void onUpdateProgress(Object object) {
        ContentCenterVideoActivity.onChannelLoaded(activity, object);
    }
}
