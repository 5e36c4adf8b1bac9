/*
 * Reacts to each state of a paged cloud-category list request and updates the host activity's
 * screen through its static accessors. A loading state shows the full-screen loading view only for
 * page 1. A success whose result flag is true merges the page into the activity's list, decides
 * whether another page may follow, and refreshes the adapter and empty state. A false flag or an
 * error state goes to onLoadFailed. The page index lives in the activity and is read here before
 * it may be advanced, so the page-1 checks see the page that was just requested.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

import java.util.List;

public class CloudCategoryListObserver implements Observer<Resource2<CloudListResponse>> {
    public final CloudCategoryListActivity activity;

    public CloudCategoryListObserver(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> response) {
        if (response.isLoading()) {
            // Only the first page covers the screen with the loading view; later pages keep it
            // hidden.
            if (CloudCategoryListActivity.getPageIndex(activity) == 1) {
                CloudCategoryListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            } else {
                CloudCategoryListActivity.getLoadingView(activity).setVisibility(View.GONE);
            }
        } else if (response.isSuccess()) {
            CloudCategoryListActivity.getLoadingView(activity).setVisibility(View.GONE);

            if (response.data.getResult()) {
                List<DalneTiaFile1> lastPageData = response.data.getData();
                // Page 1 replaces the list rather than extending it, so a refresh drops entries
                // left over from earlier pages.
                if (CloudCategoryListActivity.getPageIndex(activity) == 1) {
                    CloudCategoryListActivity.getDataList(activity).clear();
                }
                // A page shorter than 500 items is treated as the last: both layouts get false and
                // the index stays put. A full page advances the index, e.g. 500 items on page 1
                // moves it to 2, and both layouts get true.
                if (lastPageData.size() < 500) {
                    CloudCategoryListActivity.getRefreshLayout(activity).setLoadingState(false, false);
                    CloudCategoryListActivity.getLoadMoreLayout(activity).setLoadingState(false, false);
                } else {
                    CloudCategoryListActivity.incrementPageIndex(activity);
                    CloudCategoryListActivity.getRefreshLayout(activity).setLoadingState(false, true);
                    CloudCategoryListActivity.getLoadMoreLayout(activity).setLoadingState(false, true);
                }
                // onDataLoaded receives the page before it is appended to the data list.
                CloudCategoryListActivity.onDataLoaded(activity, lastPageData);
                CloudCategoryListActivity.getDataList(activity).addAll(lastPageData);
                CloudCategoryListActivity.getAdapter(activity).notifyDataSetChanged();
                CloudCategoryListActivity.checkEmptyState(activity);
            } else {
                // A response the server marks as failed is handled like an error and also shows
                // its message as a toast.
                CloudCategoryListActivity.onLoadFailed(activity);
                ToastUtils2.showError(activity, response.data.getMsg());
            }
        } else if (response.isError()) {
            CloudCategoryListActivity.onLoadFailed(activity);
            CloudCategoryListActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
