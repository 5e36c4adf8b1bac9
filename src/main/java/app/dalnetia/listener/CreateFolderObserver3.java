/*
 * Tracks a create-folder request for CloudEditActivity. A loading state shows the loading view,
 * and success or error hides it. On success the response data is also passed to
 * handleCreateFolderResult.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;

public class CreateFolderObserver3 implements Observer<Resource2<CloudCreateFolderResponse>> {
    public final CloudEditActivity activity;

    public CreateFolderObserver3(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudCreateFolderResponse> response) {
        if (response.isLoading()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.GONE);
            CloudEditActivity.handleCreateFolderResult(activity, response.data);
        } else if (response.isError()) {
            // An error only clears the loading view; no message is shown here.
            CloudEditActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
