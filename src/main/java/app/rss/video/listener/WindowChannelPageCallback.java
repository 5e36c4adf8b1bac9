/*
 * Handles a further channel page on a VideoPage. Each published item goes to
 * VideoPage.onChannelLoaded; at the end the adapter is refreshed and the holder's loading flag,
 * load-more view and page size are updated. The adapter is not cleared and the footer is left in
 * place.
 */
package app.rss.video.listener;

import android.view.View;
import android.widget.RelativeLayout;

import app.common.task.BaseAsyncTask;
import rss.task.PagingState;

public class WindowChannelPageCallback extends BaseAsyncTask {
    public final VideoPage window;
    public final VideoPage.VideoPageState holder;

    public WindowChannelPageCallback(VideoPage window, VideoPage.VideoPageState holder) {
        this.window = window;
        this.holder = holder;
    }

    @Override
    public void onPostExecute(Object object) {
        // The refresh comes before the null check, so items already added show even without a
        // paging state.
        VideoPage.getChannelAdapter(window).notifyDataSetChanged();
        if (object == null) {
            return;
        }
        int pageCount = ((PagingState) object).getPageCount();
        // With pageCount 4 and pageNo 2, loading turns false; at pageNo 4 it keeps its old value.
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
        VideoPage.onChannelLoaded(window, object);
    }
}
