/*
 * Tracks the loading state of a cloud list request and toggles the fragment's loading view,
 * feeding a successful response into the fragment's share-list handler.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class CloudListObserver2 implements Observer<Resource2<CloudListResponse>> {

    public final CloudFragment fragment;

    public CloudListObserver2(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> response) {
        if (response.isLoading()) {
            // The loading view is shown only for the first page, because later pages already show
            // the list footer's loading state, so page 2 keeps the view hidden while loading.
            if (CloudFragment.getPageNo(fragment) == 1) {
                CloudFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
            } else {
                CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            }
        } else if (response.isSuccess()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            CloudFragment.callHandleShareListResponse(fragment, response.data);
        } else if (response.isError()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
