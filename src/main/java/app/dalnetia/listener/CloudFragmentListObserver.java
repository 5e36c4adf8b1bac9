/*
 * Watches the paged list request of a cloud fragment and drives its loading view. While loading,
 * the view is shown only when the page number is 1: a first load shows it, while loading page 3
 * hides it. Success and error both hide it. Success with non-null data then passes the response to
 * CloudFragment.handleListResponse, while null data and errors pass nothing on.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import app.net.resource.Resource2;

public class CloudFragmentListObserver implements Observer<Resource2<CloudListResponse>> {
    public final CloudFragment fragment;

    public CloudFragmentListObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> resource) {
        if (resource.isLoading()) {
            if (CloudFragment.getPageNo(fragment) == 1) {
                CloudFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
            } else {
                CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            }
        } else {
            if (resource.isSuccess()) {
                CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
                CloudListResponse data = resource.data;
                if (data != null) {
                    CloudFragment.handleListResponse(fragment,data);
                }
            } else if (resource.isError()) {
                CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            }
        }
    }
}
