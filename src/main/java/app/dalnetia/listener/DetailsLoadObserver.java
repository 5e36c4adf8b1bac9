/*
 * Drives the details screen from the state of a file-details request. The loading view is shown
 * while loading and hidden on success or error, and on success the resource is handed to the
 * activity to display.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

public class DetailsLoadObserver implements Observer<Resource2<DalneTiaFile1>> {

    public final CloudDetailsActivity activity;

    public DetailsLoadObserver(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<DalneTiaFile1> response) {
        if (response.isLoading()) {
            CloudDetailsActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            CloudDetailsActivity.getLoadingView(activity).setVisibility(View.GONE);
            // Unlike the other observers here, this one passes the whole resource rather than only
            // its data field.
            CloudDetailsActivity.showDetails(activity, response);

        } else if (response.isError()) {
            CloudDetailsActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
