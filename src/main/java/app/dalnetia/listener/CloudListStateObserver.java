/*
 * Watches a CloudFolderFragment list request and drives its loading view. While loading, the view
 * is visible only when the page number is 1, so loading page 2 or later keeps it hidden. Success
 * and error both hide it. Success with non-null data then passes the response to
 * CloudFolderFragment.handleListResult, while null data and errors pass nothing on.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

import app.net.resource.Resource2;

public class CloudListStateObserver implements Observer<Resource2<CloudListResponse>> {

    public final CloudFolderFragment controller;

    public CloudListStateObserver(CloudFolderFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> resource) {
        if (resource.isLoading()) {
            if (CloudFolderFragment.getPageNo(controller) == 1) {
                CloudFolderFragment.getLoadingView(controller).setVisibility(View.VISIBLE);
            } else {
                CloudFolderFragment.getLoadingView(controller).setVisibility(View.GONE);
            }
        } else {
            if (resource.isSuccess()) {
                CloudFolderFragment.getLoadingView(controller).setVisibility(View.GONE);
                CloudListResponse data = resource.data;
                if (data != null) {
                    CloudFolderFragment.handleListResult(controller, data);
                }
            } else if (resource.isError()) {
                CloudFolderFragment.getLoadingView(controller).setVisibility(View.GONE);
            }
        }
    }
}
