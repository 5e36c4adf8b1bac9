/*
 * Links a refresh request to the folder fragment. The loading view shows during loading and hides
 * on success or error, and a non-null listing goes to the move-result handler. Its branches match
 * CloudListLoadingObserver case by case.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

public class CloudListRefreshObserver implements Observer<Resource2<CloudListResponse>> {
    public final CloudFolderFragment fragment;

    public CloudListRefreshObserver(CloudFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> resource) {
        // The spinner shows for every refresh, with no page condition.
        if (resource.isLoading()) {
            CloudFolderFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CloudFolderFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // An empty response skips the handler, so the fragment keeps its current entries.
            if (resource.data != null) {
                CloudFolderFragment.handleMoveResult(fragment, resource.data);
            }
        } else if (resource.isError()) {
            CloudFolderFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
