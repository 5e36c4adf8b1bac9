/*
 * Observes a delete request for the folder fragment. The loading view shows during loading and
 * hides on success or error. A non-null listing goes to the move-result handler, just as in the
 * refresh and loading observers.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

public class DeleteObserver implements Observer<Resource2<CloudListResponse>> {
    public final CloudFolderFragment fragment;

    public DeleteObserver(CloudFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> resource) {
        if (resource.isLoading()) {
            // Every load shows the spinner; no page number is consulted.
            CloudFolderFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CloudFolderFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // A null listing only hides the spinner, so the fragment's list stays as it was before
            // the delete.
            if (resource.data != null) {
                CloudFolderFragment.handleMoveResult(fragment, resource.data);
            }
        } else if (resource.isError()) {
            CloudFolderFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
