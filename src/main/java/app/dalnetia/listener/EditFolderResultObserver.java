/*
 * Mirrors a folder create request on the edit screen. The loading view stays visible while the
 * request runs and is hidden once it succeeds or fails, and a success hands the decoded reply to
 * the activity's result handler.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;

public class EditFolderResultObserver implements Observer<Resource2<CloudCreateFolderResponse>> {

    public final CloudEditActivity activity;

    public EditFolderResultObserver(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudCreateFolderResponse> response) {
        if (response.isLoading()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.GONE);
            CloudEditActivity.handleCreateResult(activity, response.data);
        } else if (response.isError()) {
            // An error only hides the loading view, and nothing reaches the result handler.
            CloudEditActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
