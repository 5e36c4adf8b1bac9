/*
 * Mirrors SharePersonListObserver branch for branch for CloudSharePersonListActivity. The loading
 * view appears only while the activity's page index is 1, and success or error hides it.
 * Successful data that is not null goes to handleSharePersonList.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.SharePersonListResponse;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

public class SharePersonListStatusObserver implements Observer<Resource2<SharePersonListResponse>> {
    public final CloudSharePersonListActivity activity;

    public SharePersonListStatusObserver(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<SharePersonListResponse> response) {
        if (response.isLoading()) {
            // Only the first page shows the full-screen loading view; later pages keep it hidden.
            if (CloudSharePersonListActivity.getPageIndex(activity) == 1) {
                CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            } else {
                CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.GONE);
            }
        } else if (response.isSuccess()) {
            CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.GONE);
            // Null data on success is ignored, so the activity keeps what it already shows.
            if (response.data != null) {
                CloudSharePersonListActivity.handleSharePersonList(activity, response.data);
            }
        } else if (response.isError()) {
            // An error clears the loading view and reports nothing further.
            CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
