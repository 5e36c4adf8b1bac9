/*
 * Operation that first checks that the user name is complete and stops quietly if it is not. It
 * then opens the resource cache's folder chooser for the stored resource, with a
 * ResourceDownloadListener that points back at this operation.
 */
package app.resource.folder;

import app.account.Operation;
import app.account.verify.UserNameGuard;
import app.resource.ui.ResourceCache;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class ResourceDownloadOperation implements Operation {
    public final MyAndFriendsSubDataFragment.ConfirmDeleteCallback host;
    public final Resource resource;

    public ResourceDownloadOperation(MyAndFriendsSubDataFragment.ConfirmDeleteCallback host, Resource res) {
        this.host = host;
        resource = res;
    }

    @Override
    public void operate() {
        if (!UserNameGuard.checkUserNameComplete(host.fragment.getContext(), false)) {
            return;
        }
        // The listener reaches the fragment through this operation's host, so failure toasts
        // depend on that host staying set.
        ResourceCache.getInstance().showFolderChooser(
                host.fragment.getActivity(),
                resource,
                new ResourceDownloadListener(this)
        );
    }
}
