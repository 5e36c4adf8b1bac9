/*
 * Loads the first page of channels for a catalog into a page holder. It empties the shared channel
 * adapter before running and caches each channel's cover as progress arrives. On completion it
 * refreshes the list, updates the holder's paging state, hides the loading view and records the
 * loaded count.
 */
package app.contentcenter.subscribe;

import android.view.View;

import rss.task.PagingState;

import app.lib.task.BaseAsyncTask;

public class CataListLoadTask extends BaseAsyncTask {

    public final SubscriptionCenterActivity activity;

    public final SubscriptionCenterActivity.PageHolder holder;

    public CataListLoadTask(SubscriptionCenterActivity activity, SubscriptionCenterActivity.PageHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onPreExecute() {
        // Clearing first keeps the channels of the previously shown catalog out of the new list.
        SubscriptionCenterActivity.getChannelAdapter(activity).clear();
        holder.listView.setFooterDividersEnabled(false);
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
        } else {
            holder.listView.removeFooterView(holder.footerView);
        }

        if (holder.loadingView != null) {
            holder.loadingView.setVisibility(View.GONE);
        }

        // The size from the paging result is kept on the holder for later paging.
        holder.loadedCount = pagingState.getSize();
    }
}
