/*
 * Tracks a create-folder request in the edit screen. The progress view shows while loading and
 * hides when the request succeeds or fails. A success hands the decoded body to
 * CloudEditActivity.onFolderCreated.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;

public class FolderCreateObserver implements Observer<Resource2<CloudCreateFolderResponse>> {
    public final CloudEditActivity activity;

    public FolderCreateObserver(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudCreateFolderResponse> response) {
        if (response.isLoading()) {
            CloudEditActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            CloudEditActivity.getProgressView(activity).setVisibility(View.GONE);
            // response.data is passed on unchecked, so onFolderCreated receives whatever the
            // parser produced, including null.
            CloudEditActivity.onFolderCreated(activity, response.data);
        } else if (response.isError()) {
            // An error only hides the progress view; no message is shown from here.
            CloudEditActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
