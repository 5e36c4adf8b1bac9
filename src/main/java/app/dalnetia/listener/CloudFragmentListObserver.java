package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import app.mobile.net.livedata.Resource;

/**
 * The loading view is shown only while page 1 loads and is hidden on success or error. Data is
 * handled only when non-null.
 */
public class CloudFragmentListObserver implements Observer<Resource<CloudListResponse>> {
    public final CloudFragment fragment;

    public CloudFragmentListObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource<CloudListResponse> resource) {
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
