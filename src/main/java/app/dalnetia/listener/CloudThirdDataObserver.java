/*
 * Loads a third-party data payload into the cloud details activity. The activity's loading view
 * shows while the request runs and hides on success or error. On a non-null success, the payload's
 * inner data is stored on the activity and its views are refreshed.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudThirdDataResponse;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

public class CloudThirdDataObserver implements Observer<Resource2<CloudThirdDataResponse>> {
    public final CloudDetailsActivity activity;

    public CloudThirdDataObserver(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudThirdDataResponse> resource) {
        if (resource.isLoading()) {
            CloudDetailsActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CloudDetailsActivity.getLoadingView(activity).setVisibility(View.GONE);
            if (resource.data != null) {
                // The data is stored before the views are updated, so the update runs only after
                // the activity holds the new payload.
                CloudDetailsActivity.setThirdData(activity, resource.data.getData());
                // Without data, neither the stored value nor the views change.
                CloudDetailsActivity.updateThirdDataViews(activity);
            }
        } else if (resource.isError()) {
            CloudDetailsActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
