/*
 * Observes a share-creation request for one file in the cloud edit activity. The loading view is
 * visible while the request runs and hidden once it succeeds or fails. A successful body with a
 * true result is passed, together with the captured file, to onShareCreated.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudCreateShareResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;

public class CreateShareObserver implements Observer<Resource2<CloudCreateShareResponse>> {

    public final CloudEditActivity activity;
    public final DalneTiaFile1 file;

    public CreateShareObserver(CloudEditActivity activity, DalneTiaFile1 file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudCreateShareResponse> response) {
        if (response.isLoading()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.GONE);
            // A missing body or a false result ends handling here with only the loading view
            // hidden, so onShareCreated always receives a non-null response.
            if (response.data == null || !response.data.getResult()) return;
            CloudEditActivity.onShareCreated(activity, file, response.data);
        } else if (response.isError()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
