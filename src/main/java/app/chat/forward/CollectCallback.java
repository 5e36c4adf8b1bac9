/*
 * First stage of collecting a resource from the forward screen: it reacts to the rename check and,
 * when the name is free, asks the user for a target folder; ResourceCallback then hands that
 * folder to ForwardActivity.collectResource.
 */
package app.chat.forward;

import app.common.util.ToastUtils2;
import app.resource.ui.FolderChooser;
import app.resource.ui.ResourceCache;

import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.resource.Resource;

public class CollectCallback implements ResourceCache.RenameCallback {
    public final ForwardActivity activity;
    public final Resource resource;

    public CollectCallback(ForwardActivity activity, Resource resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void onRenamed(String oldName, String newName, boolean exist) {
        // A finishing activity gets neither the toast nor the chooser.
        if (activity.isFinishing()) {
            return;
        }
        // When exist is true the resource is already collected, so the flow stops with a toast and
        // the chooser never opens.
        if (exist) {
            ToastUtils2.showToast(activity, activity.getString(R.string.bookCollections_collectionalreadyexit));
        } else {
            FolderChooser.openChooser(activity, new ResourceCallback(this));
        }
    }
}
