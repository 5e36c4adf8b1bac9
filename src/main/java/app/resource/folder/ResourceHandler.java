/*
 * Adapter callback that forwards parent-folder lookups and resource opens to the search fragment,
 * filtering out null resources first.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;

public class ResourceHandler implements MyAndFriendsAdapter.ResourceCallback {
    public final SubscriptSearchFragment presenter;

    public ResourceHandler(SubscriptSearchFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public Resource findParentFolder(Resource resource) {
        // A null resource returns null with no lookup.
        if (resource == null) {
            return null;
        }
        return SubscriptSearchFragment.lookupParentFolder(presenter, resource);
    }

    @Override
    public void openResource(Resource resource) {
        // A null resource is ignored without any action.
        if (resource != null) {
            SubscriptSearchFragment.launchResource(presenter, resource);
        }
    }
}
