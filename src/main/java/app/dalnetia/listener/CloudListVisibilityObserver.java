/*
 * Observes a CloudFolderFragment list request with the same logic as CloudListStateObserver.
 * Loading shows the loading view only for page 1 and hides it for later pages. Success and error
 * hide it. Only success with non-null data reaches CloudFolderFragment.handleListResult; for
 * example, a success whose data is null just hides the view.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

import app.net.resource.Resource2;

public class CloudListVisibilityObserver implements Observer<Resource2<CloudListResponse>> {

    public final CloudFolderFragment controller;

    public CloudListVisibilityObserver(CloudFolderFragment controller) {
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
