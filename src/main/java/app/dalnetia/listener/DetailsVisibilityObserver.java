/*
 * Drives the details screen from a load result. The loading view is shown while the request runs
 * and hidden once it ends either way; then success hands the whole resource to the activity, and
 * error shows the message as a toast.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

public class DetailsVisibilityObserver implements Observer<Resource2<DalneTiaFile1>> {

    public final CloudDetailsActivity activity;

    public DetailsVisibilityObserver(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<DalneTiaFile1> resource) {
        if (resource.isLoading()) {
            CloudDetailsActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CloudDetailsActivity.getLoadingView(activity).setVisibility(View.GONE);
            // The full resource, not just its data, is passed on, so the activity receives the
            // status as well.
            CloudDetailsActivity.handleDetailsResource(activity, resource);
        } else if (resource.isError()) {
            CloudDetailsActivity.getLoadingView(activity).setVisibility(View.GONE);
            ToastUtils2.showToast(activity, resource.error.getMessage());
        }
    }
}
