/*
 * Handles the outcome of renaming a resource file before it is collected. If a file already
 * exists, a toast shows the bookCollections_collectionalreadyexit string. Otherwise both held
 * resources are passed to ForwardActivity.collectResource.
 */
package app.chat.forward;

import app.resource.ui.ResourceCache;

import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.resource.Resource;

import app.common.util.ToastUtils2;

public class ForwardRenameCallback implements ResourceCache.RenameCallback {
    public final ForwardActivity activity;
    public final Resource resource;
    public final Resource secondResource;

    public ForwardRenameCallback(ForwardActivity activity, Resource resource, Resource secondResource) {
        this.activity = activity;
        this.resource = resource;
        this.secondResource = secondResource;
    }

    @Override
    public void onRenamed(String oldFilePath, String newFilePath, boolean fileExists) {
        // Nothing runs once the activity is finishing, so no toast or collect call reaches a
        // closing screen.
        if (activity.isFinishing()) return;
        if (fileExists) {
            ToastUtils2.show(activity, activity.getString(R.string.bookCollections_collectionalreadyexit));
        } else {
            ForwardActivity.collectResource(activity,resource, secondResource);
        }
    }
}
