/*
 * Drives the cloud fragment's loading view for a search request and passes each successful result
 * to the fragment's search handler. It mirrors the folder-mode observer, but it checks the search
 * page number instead of the folder page number.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class CloudFragmentTypeObserver implements Observer<Resource2<CloudListResponse>> {
    public final CloudFragment fragment;

    public CloudFragmentTypeObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> resource) {
        if (resource.isLoading()) {
            // The spinner appears only for the first search page. For example, searchPageNo 1
            // shows it, while 3 keeps it hidden.
            if (CloudFragment.getSearchPageNo(fragment) == 1) {
                CloudFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
            } else {
                CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            }
        } else if (resource.isSuccess()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // With no data, the view is hidden and the search handler is not called, so earlier
            // results remain.
            if (resource.data != null) {
                CloudFragment.callHandleSearchResponse(fragment, resource.data);
            }
        } else if (resource.isError()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
