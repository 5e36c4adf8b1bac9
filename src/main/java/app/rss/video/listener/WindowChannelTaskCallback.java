/*
 * Runs a full channel load for a VideoPage. It empties the channel adapter, passes each item to
 * VideoPage.onChannelLoaded, and then refreshes the list and applies the returned PagingState to
 * the holder.
 */
package app.rss.video.listener;

import android.view.View;

import app.common.task.BaseAsyncTask;
import rss.task.PagingState;

public class WindowChannelTaskCallback extends BaseAsyncTask {
    public final VideoPage window;
    public final VideoPage.VideoPageState holder;

    public WindowChannelTaskCallback(VideoPage window, VideoPage.VideoPageState holder) {
        this.window = window;
        this.holder = holder;
    }

    @Override
    public void onPostExecute(Object object) {
        VideoPage.getChannelAdapter(window).notifyDataSetChanged();
        // Without a paging state nothing below runs, so the loading view stays visible and
        // pageSize is unchanged.
        if (object == null) {
            return;
        }
        int pageCount = ((PagingState) object).getPageCount();
        // The footer is removed only once pageNo has reached pageCount, for example at pageNo 2 of
        // 2.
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
        VideoPage.getChannelAdapter(window).clearItems();
    }

    @Override
    public void onUpdateProgress(Object object) {
        VideoPage.onChannelLoaded(window, object);
    }
}
