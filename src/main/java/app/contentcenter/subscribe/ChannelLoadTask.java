/*
 * Loads a further page of channels into an existing list. Unlike CataListLoadTask it does not
 * clear the adapter first, so the rows already shown stay in place. Covers are cached as progress
 * arrives; on completion the list refreshes, the footer progress view is hidden and the loaded
 * count is updated.
 */
package app.contentcenter.subscribe;

import android.view.View;

import rss.task.PagingState;

import app.lib.task.BaseAsyncTask;

public class ChannelLoadTask extends BaseAsyncTask {

    public final SubscriptionCenterActivity activity;

    public final SubscriptionCenterActivity.PageHolder holder;

    public ChannelLoadTask(SubscriptionCenterActivity activity, SubscriptionCenterActivity.PageHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onUpdateProgress(Object progress) {
        SubscriptionCenterActivity.cacheChannelCover(activity, progress);
    }

    @Override
    public void onPostExecute(Object result) {
        SubscriptionCenterActivity.getChannelAdapter(activity).notifyDataSetChanged();
        PagingState pagingState = (PagingState) result;
        if (pagingState.getPageCount() > holder.pageNumber) {
            holder.canLoadMore = false;
        }

        if (holder.footerMore != null) {
            holder.footerMore.setVisibility(View.GONE);
        }

        holder.loadedCount = pagingState.getSize();
    }
}
