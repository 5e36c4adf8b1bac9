/*
 * Observes the network result of an edit made to one file in the cloud edit activity. The loading
 * view is shown while the request runs and hidden on success or error. Only a success whose body
 * reports a true result notifies the activity, through onFileUpdated with the file captured at
 * construction.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;

public class CloudBaseResponseObserver implements Observer<Resource2<CloudBaseResponse>> {

    public final CloudEditActivity activity;
    public final DalneTiaFile1 file;

    public CloudBaseResponseObserver(CloudEditActivity activity, DalneTiaFile1 file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> response) {
        if (response.isLoading()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.GONE);
            // A success with no body or with a false result only hides the loading view, and
            // nothing else is reported.
            if (response.data != null && response.data.getResult()) {
                CloudEditActivity.onFileUpdated(activity, file);
            }
        } else if (response.isError()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
