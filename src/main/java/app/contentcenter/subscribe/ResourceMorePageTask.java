/*
 * Drives a follow-up page load for a ContentCenterResourceActivity page. Footer dividers are shown
 * while the load runs, and items are passed on to the activity as they arrive. On completion the
 * page state is reset, dividers are hidden, canLoadMore is updated, the footer spinner is hidden
 * and the loaded size is stored.
 */
package app.contentcenter.subscribe;

import android.view.View;

import app.common.task.BaseAsyncTask;
import rss.task.PagingState;

import com.elnoren.mobile.contentcenter.ui.ContentCenterResourceActivity;

public class ResourceMorePageTask extends BaseAsyncTask {

    public final ContentCenterResourceActivity activity;

    public final ContentCenterResourceActivity.ResourcePageHolder pageHolder;

    public ResourceMorePageTask(ContentCenterResourceActivity activity,
                                ContentCenterResourceActivity.ResourcePageHolder pageHolder) {
        this.activity = activity;
        this.pageHolder = pageHolder;
    }

    @Override
    public void onPostExecute(Object result) {
        // resetPageState runs first, so the divider, canLoadMore and footer changes below are
        // applied after it.
        ContentCenterResourceActivity.resetPageState(activity, pageHolder);
        pageHolder.listView.setFooterDividersEnabled(false);

        PagingState state = (PagingState) result;
        // Unlike the first-page task, this task never removes the footer view; only canLoadMore
        // changes, when the page count exceeds lastPage.
        if (state.getPageCount() > pageHolder.lastPage) {
            pageHolder.canLoadMore = false;
        }
        if (pageHolder.footerMore != null) {
            pageHolder.footerMore.setVisibility(View.GONE);
        }
        pageHolder.loadedSize = state.getSize();
    }

    @Override
    public void onPreExecute() {
        pageHolder.listView.setFooterDividersEnabled(true);
    }

    @Override
    public void onUpdateProgress(Object updateData) {
        ContentCenterResourceActivity.updateProgress(activity, pageHolder, updateData);
    }
}
