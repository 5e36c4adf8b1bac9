package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudCopyRightResponse;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

/**
 * 观察版权信息请求的结果
 */
public class CopyRightDetailsObserver implements Observer<Resource2<CloudCopyRightResponse>> {

    public final CloudDetailsActivity activity;

    public CopyRightDetailsObserver(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudCopyRightResponse> resource) {
        // States are tested in the order loading, success, error, and a resource in none of them
        // leaves the progress view as it is.
        if (resource.isLoading()) {
            CloudDetailsActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CloudDetailsActivity.getProgressView(activity).setVisibility(View.GONE);
            CloudDetailsActivity.showCopyRightDetails(activity, resource.data);
        } else if (resource.isError()) {
            // On error only the progress view is hidden, and nothing is passed on to the activity.
            CloudDetailsActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
