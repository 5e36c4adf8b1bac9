/*
 * Updates a folder fragment from a listing load. The loading view appears only for the first page,
 * stays hidden for later pages and when the request ends, and non-null successful data is passed
 * to the fragment.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

public class ListObserver implements Observer<Resource2<CloudListResponse>> {

    public final CloudFolderFragment host;

    public ListObserver(CloudFolderFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> resource) {
        if (resource.isLoading()) {
            // For example, loading page 1 shows the loader, while loading page 2 keeps it GONE.
            if (CloudFolderFragment.getPageNo(host) == 1)
                CloudFolderFragment.getLoadingView(host).setVisibility(View.VISIBLE);
            else CloudFolderFragment.getLoadingView(host).setVisibility(View.GONE);
        } else if (resource.isSuccess()) {
            CloudFolderFragment.getLoadingView(host).setVisibility(View.GONE);
            if (resource.data != null) CloudFolderFragment.handleListResult(host, resource.data);
        } else if (resource.isError()) {
            // Errors only hide the loader; no message is shown.
            CloudFolderFragment.getLoadingView(host).setVisibility(View.GONE);
        }
    }
}
