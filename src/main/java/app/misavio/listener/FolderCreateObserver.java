/*
 * Observes the folder creation request and drives the loading view from its state. The view is
 * shown while loading and hidden once the request succeeds or fails, and a successful result is
 * handed to the activity first.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.CreatePptFolderResponse;
import com.elnoren.mobile.misavio.ui.CreatePptFolderActivity;

import app.net.resource.Resource2;

public class FolderCreateObserver implements Observer<Resource2<CreatePptFolderResponse>> {
    public final CreatePptFolderActivity activity;

    public FolderCreateObserver(CreatePptFolderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CreatePptFolderResponse> resource) {
        if (resource.isLoading()) {
            CreatePptFolderActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // The result is handled before the loading view is hidden, so the loading view stays
            // up while handleCreateResult runs.
            CreatePptFolderActivity.handleCreateResult(activity, resource);
            CreatePptFolderActivity.getLoadingView(activity).setVisibility(View.GONE);
        } else if (resource.isError()) {
            // An error only hides the loading view; nothing else is reported here.
            CreatePptFolderActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
