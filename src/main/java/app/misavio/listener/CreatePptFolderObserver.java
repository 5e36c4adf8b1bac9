/*
 * Observer for a create-PPT-folder request that drives the activity's loading view: shown while
 * loading, hidden on success or error. On success, the result and the message captured at
 * construction go to CreatePptFolderActivity.handleResult before the loading view is hidden.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.CreatePptFolderResponse;
import com.elnoren.mobile.misavio.ui.CreatePptFolderActivity;

import app.net.resource.Resource2;

public class CreatePptFolderObserver implements Observer<Resource2<CreatePptFolderResponse>> {
    public final CreatePptFolderActivity activity;
    public final String message;

    public CreatePptFolderObserver(CreatePptFolderActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onChanged(@Nullable Resource2<CreatePptFolderResponse> resource) {
        if (resource.isLoading()) {CreatePptFolderActivity.getLoadingView(activity).setVisibility(View.VISIBLE);}
        else if (resource.isSuccess()) {
            // The result is handled before the loading view is hidden, so if handleResult throws,
            // the loading view stays visible.
            CreatePptFolderActivity.handleResult(activity, resource, message);
            CreatePptFolderActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
        else if (resource.isError()) {CreatePptFolderActivity.getLoadingView(activity).setVisibility(View.GONE);}
    }
}
