/*
 * Drives the cloud fragment's loading view while a folder listing loads, and hands each successful
 * listing to the fragment's folder handler. The fragment's page number is read at the moment
 * loading is reported, and it decides whether the spinner appears.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class CloudFragmentModeObserver implements Observer<Resource2<CloudListResponse>> {
    public final CloudFragment fragment;

    public CloudFragmentModeObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> resource) {
        if (resource.isLoading()) {
            // Only the first page shows the loading view. For example, pageNo 1 makes it VISIBLE,
            // while pageNo 2 or higher keeps it GONE.
            if (CloudFragment.getPageNo(fragment) == 1)
                CloudFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
            else
                CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
        } else if (resource.isSuccess()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // A null body only hides the spinner; the handler is skipped and the current list
            // stays as it is.
            if (resource.data != null) {
                CloudFragment.callHandleFolderResponse(fragment, resource.data);
            }
        } else if (resource.isError()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
