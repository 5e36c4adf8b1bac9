/*
 * Reacts to a file-details load. On success the parsed file goes to the activity for display, on
 * error the error's message is shown as a toast, and loading states produce no UI change.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

public class DetailsObserver implements Observer<Resource2<DalneTiaFile1>> {

    public final CloudDetailsActivity activity;

    public DetailsObserver(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<DalneTiaFile1> resource) {
        // Matching loading first keeps it out of the later branches.
        if (resource.isLoading()) {
        } else if (resource.isSuccess()) {
            CloudDetailsActivity.showFileDetails(activity, resource.data);
        } else if (resource.isError()) {
            ToastUtils2.showToast(activity, resource.error.getMessage());
        }
    }
}
