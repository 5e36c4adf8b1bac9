/*
 * Paged resource loading for RssContentCenterResourceActivity, working entirely through its static
 * accessors. The loading view is shown only when the page is 1, and items are added one at a time.
 * After each load the adapter is refreshed, any error is reported, and the has-more flag, page
 * number and page count are updated from the result.
 */
package app.rss.recommend;

import android.view.View;

import app.core.mobile.subscribe.PageResult;
import app.lib.task.AsyncTaskListener;
import app.lib.util.NetworkUtil;
import app.lib.util.ToastUtil;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.subscribemarket.ui.RssContentCenterResourceActivity;

public class ResourceLoadListener extends AsyncTaskListener {
    public final RssContentCenterResourceActivity activity;

    public ResourceLoadListener(RssContentCenterResourceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        RssContentCenterResourceActivity.getAdapter(this.activity).notifyDataSetChanged();
        PageResult pageResult = (PageResult) result;
        // A null result only refreshes the adapter: the loading view stays as it was set, and page
        // and has-more are left unchanged.
        if (pageResult != null) {
            if (RssContentCenterResourceActivity.getLoadingView(this.activity) != null) {
                RssContentCenterResourceActivity.getLoadingView(this.activity).setVisibility(View.GONE);
            }
            // A page count of -1 shows an error toast: the network error when offline, otherwise
            // the data-get error. The paging check below then finds -1 lower than any page of 1 or
            // more, so it removes the footer.
            if (pageResult.getPageCount() == -1) {
                if (NetworkUtil.isOffline(RssContentCenterResourceActivity.getActivityContext(this.activity))) {
                    ToastUtil.showNetworkError(RssContentCenterResourceActivity.getActivityContext(this.activity));
                } else {
                    ToastUtil.show(RssContentCenterResourceActivity.getActivityContext(this.activity), R.string.exception_data_get_error);
                }
            }
            // Example: page 1 with pageCount 4 sets has-more and moves to page 2; page 4 with
            // pageCount 4 drops the footer and clears has-more.
            if (pageResult.getPageCount() > RssContentCenterResourceActivity.getPage(this.activity)) {
                RssContentCenterResourceActivity.setHasMore(this.activity, true);
                RssContentCenterResourceActivity.increasePage(this.activity);
            } else {
                RssContentCenterResourceActivity.getListView(this.activity).removeFooterView(RssContentCenterResourceActivity.getFooterView(this.activity));
                RssContentCenterResourceActivity.setHasMore(this.activity, false);
            }
            RssContentCenterResourceActivity.setPageCount(this.activity, pageResult.getPageCount());
        }
    }

    @Override
    public void onPreExecute() {
        if (RssContentCenterResourceActivity.getPage(activity) == 1) {
            RssContentCenterResourceActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else {
            RssContentCenterResourceActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateProgress(Object item) {
        RssContentCenterResourceActivity.addResource(activity, item);
    }
}
