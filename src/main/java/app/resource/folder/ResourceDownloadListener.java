/*
 * Callback for the folder chooser started by ResourceDownloadOperation. Start and success are
 * ignored, and a failure is reported only when it arrives asynchronously.
 */
package app.resource.folder;

import android.content.Context;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import java.util.List;

public class ResourceDownloadListener implements ResourceCache.OperationCallback {
    public final ResourceDownloadOperation owner;

    public ResourceDownloadListener(ResourceDownloadOperation owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {}

    @Override
    public void onSucceeded(Context appContext, List<Resource> resources, boolean async, String message) {}

    @Override
    public void onFailed(Context appContext, List<Resource> resources, boolean async, String error) {
        if (async) {
            // The toast's context comes from the owning operation's host fragment, so it shows on
            // that fragment's host activity.
            ToastUtils2.showToast(MyAndFriendsSubDataFragment.getHostActivity(owner.host.fragment), error);
        }
    }
}
