/*
 * Reacts to each state of a cloud-details operation for its activity. Loading does nothing,
 * success hands the whole resource to the activity's result handler, and error shows the error's
 * message as a toast.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

public class CloudDetailsErrorObserver implements Observer<Resource2<CloudBaseResponse>> {
    public final CloudDetailsActivity activity;

    public CloudDetailsErrorObserver(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> resource) {
        if (resource.isLoading()) {
            // nothing to show while loading
        } else if (resource.isSuccess()) {
            // The resource itself is passed rather than its data, so the handler deals with a null
            // or failed body itself.
            CloudDetailsActivity.handleOperateResult(activity, resource);
        } else if (resource.isError()) {
            ToastUtils2.showToast(activity, resource.error.getMessage());
        }
    }
}
