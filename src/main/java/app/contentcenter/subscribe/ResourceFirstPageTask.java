/*
 * Drives the first load of a ContentCenterResourceActivity page. onPreExecute empties the adapter,
 * hides the footer spinner and turns footer dividers off. Progress items are passed on to the
 * activity as they arrive. onPostExecute resets the page state, decides whether more pages remain,
 * records the loaded size and hides the loading view.
 */
package app.contentcenter.subscribe;

import android.view.View;

import app.common.task.BaseAsyncTask;
import rss.task.PagingState;

import com.elnoren.mobile.contentcenter.ui.ContentCenterResourceActivity;

public class ResourceFirstPageTask extends BaseAsyncTask {

    public final ContentCenterResourceActivity activity;

    public final ContentCenterResourceActivity.ResourcePageHolder pageHolder;

    public ResourceFirstPageTask(ContentCenterResourceActivity activity,
                                 ContentCenterResourceActivity.ResourcePageHolder pageHolder) {
        this.activity = activity;
        this.pageHolder = pageHolder;
    }

    @Override
    public void onPostExecute(Object result) {
        ContentCenterResourceActivity.resetPageState(activity, pageHolder);
        PagingState state = (PagingState) result;
        // A reported page count above lastPage clears canLoadMore and keeps the footer. Otherwise
        // dividers are turned back on and the footer view is removed, so the list ends with no
        // load-more row. For example, a pageCount of 4 with lastPage 1 keeps the footer.
        if (state.getPageCount() > pageHolder.lastPage) {
            pageHolder.canLoadMore = false;
        } else {
            pageHolder.listView.setFooterDividersEnabled(true);
            pageHolder.listView.removeFooterView(pageHolder.footerView);
        }

        if (pageHolder.loadingView != null) {
            pageHolder.loadingView.setVisibility(View.GONE);
        }

        pageHolder.loadedSize = state.getSize();

        // Only a token equal to "0" makes the activity apply a page count, taken from the
        // adapter's current item count. A null token skips this step.
        if (pageHolder.token != null && pageHolder.token.equals("0")) {
            ContentCenterResourceActivity.applyPageCount(activity, pageHolder, pageHolder.adapter.getCount());
        }
    }

    @Override
    public void onPreExecute() {
        pageHolder.adapter.clear();
        pageHolder.footerMore.setVisibility(View.GONE);

        pageHolder.listView.setFooterDividersEnabled(false);
    }

    @Override
    public void onUpdateProgress(Object updateData) {
        ContentCenterResourceActivity.updateProgress(activity, pageHolder, updateData);
    }
}
