/*
 * Maps the states of a list request to the folder fragment's loading view: shown while loading,
 * hidden on success or error. A successful non-null listing goes to the fragment's move-result
 * handler.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

public class CloudListLoadingObserver implements Observer<Resource2<CloudListResponse>> {
    public final CloudFolderFragment fragment;

    public CloudListLoadingObserver(CloudFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> resource) {
        if (resource.isLoading()) {
            // Unlike the cloud fragment observers, this one shows the spinner on every load, with
            // no page check.
            CloudFolderFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CloudFolderFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // Null data hides the spinner and skips the handler, leaving the displayed list
            // unchanged.
            if (resource.data != null) {
                CloudFolderFragment.handleMoveResult(fragment, resource.data);
            }
        } else if (resource.isError()) {
            CloudFolderFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
