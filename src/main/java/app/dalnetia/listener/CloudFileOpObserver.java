/*
 * Follows the state of one file operation started from the cloud fragment and hides the fragment's
 * loading view in every state. The file is fixed at construction. On success with a true result
 * flag, that file is removed from the fragment's list.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class CloudFileOpObserver implements Observer<Resource2<CloudBaseResponse>> {
    public final CloudFragment fragment;
    public final DalneTiaFile1 file;

    public CloudFileOpObserver(CloudFragment fragment, DalneTiaFile1 file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> resource) {
        if (resource.isLoading()) {
            // Loading also hides the view, so this operation never shows the spinner.
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
        } else if (resource.isSuccess()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // A null body or a false result both leave the list unchanged.
            if (resource.data != null && resource.data.getResult()) {
                CloudFragment.callRemoveFromList(fragment, file);
            }
        } else if (resource.isError()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
