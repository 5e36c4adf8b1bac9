/*
 * Drives CloudSharePersonListActivity's loading view from the state of a paged share-person
 * request. Successful data that is not null goes to handleSharePersonList. Loading shows the view
 * only while the activity's page index is 1, so later pages load without covering the list;
 * success and error both hide the view.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.SharePersonListResponse;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

public class SharePersonListObserver implements Observer<Resource2<SharePersonListResponse>> {
    public final CloudSharePersonListActivity activity;

    public SharePersonListObserver(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<SharePersonListResponse> response) {
        if (response.isLoading()) {
            if (CloudSharePersonListActivity.getPageIndex(activity) == 1) {
                CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            } else {
                CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.GONE);
            }
        } else if (response.isSuccess()) {
            CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.GONE);
            // A success with no data is skipped, leaving the current list as it was.
            if (response.data != null) {
                CloudSharePersonListActivity.handleSharePersonList(activity, response.data);
            }
        } else if (response.isError()) {
            // Errors only hide the loading view; no message or retry happens here.
            CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
