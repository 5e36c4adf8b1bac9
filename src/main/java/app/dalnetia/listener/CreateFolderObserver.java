package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;

/**
 * Observes the create-folder request and toggles the loading view; only a success passes the
 * result and the typed folder name on.
 */
public class CreateFolderObserver implements Observer<Resource2<CloudCreateFolderResponse>> {

    public final CloudEditActivity activity;
    public final String folderName;

    public CreateFolderObserver(CloudEditActivity activity, String folderName) {
        this.activity = activity;
        this.folderName = folderName;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudCreateFolderResponse> response) {
        // response is dereferenced without a null check despite @Nullable, so a null emission
        // would throw here.
        if (response.isLoading()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            CloudEditActivity.getLoadingView(activity).setVisibility(View.GONE);
            // response.data may be null; onFolderCreated receives it unchecked.
            CloudEditActivity.onFolderCreated(activity, response.data, folderName);
        } else if (response.isError()) {
            // On error the spinner is hidden and nothing else is reported.
            CloudEditActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
